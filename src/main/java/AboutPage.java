/*
 * Holds an about page's title, body text and a table of link rows, and stores them in a record.
 * readFrom reads the fields in the order writeTo writes them: title, text, row count, then each
 * row's length and strings.
 */
import java.io.IOException;

public class AboutPage extends StoredRecord {
    public String title = "";
    public String text = "";
    public String[][] links = new String[0][0];

    public AboutPage() {
        super("m");
    }

    public AboutPage(String title, String text, String[][] links) {
        super("m");
        this.title = title;
        this.text = text;
        this.links = links;
    }

    public void readFrom(RecordReader file) throws IOException {
        title = file.readByteString();
        text = file.readByteString();

        // Row count and each row length are read as single unsigned bytes, so a table read here
        // has 0 to 255 rows of 0 to 255 strings.
        links = new String[file.readUnsignedByte()][];
        for (int i = 0; i < links.length; i++) {
            links[i] = new String[file.readUnsignedByte()];
            for (int j = 0; j < links[i].length; j++)
                links[i][j] = file.readByteString();
        }
    }

    public void writeTo(RecordStoreWriter output) throws IOException {
        output.writeShortString(title);
        output.writeShortString(text);

        output.writeByte(links.length);
        for (int i = 0; i < links.length; i++) {
            output.writeByte(links[i].length);
            for (int j = 0; j < links[i].length; j++)
                output.writeShortString(links[i][j]);
        }
    }
}
