/*
 * Keeps a user id, an update address and a timestamp in the record store named ac, and builds a
 * query string describing the device and current data. The field defaults stand until load
 * succeeds. buildQuery reads from the Midlet, Schedule and CinemaData singletons, so they must be
 * set up first.
 */
import java.io.IOException;

public class UpdateInfo extends StoredRecord {
    public static UpdateInfo instance;
    public String userId = "demo";
    public String updateUrl = "http://wap.cinema.example/kino/update.php";
    public long stamp = 0;

    public UpdateInfo() {
        super("ac");
    }

    /**
     * Fields are read in the same order writeTo writes them: user id, address, then the stamp as
     * eight bytes.
     */
    public void readFrom(RecordReader in) throws IOException {
        userId = in.readByteString();
        updateUrl = in.readByteString();
        stamp = in.readLong();
    }

    public void writeTo(RecordStoreWriter out) throws IOException {
        out.writeShortString(userId);
        out.writeShortString(updateUrl);
        out.writeLong(stamp);
    }

    public String buildQuery() {
        // Values are appended as they are. The app name comes from the MIDlet-Name property and
        // platform details from system properties. The last three parameters come from the
        // schedule day and the two data timestamps.
        return new StringBuffer("mlabs_id=").append(userId)
                .append("&mlabs_product=")
                .append(Midlet.getInstance().getAppProperty("MIDlet-Name"))
                .append("&mlabs_version=").append("061116")
                .append("&mlabs_target=").append("Generic/midp2")
                .append("&mlabs_platform=").append(System.getProperty("microedition.platform"))
                .append("&mlabs_profiles=").append(System.getProperty("microedition.profiles"))
                .append("&mlabs_configuration=").append(System.getProperty("microedition.configuration"))
                .append("&mlabs_memorySize=").append(Platform.memorySize())
                .append("&mlabs_rmsSize=").append(Platform.rmsSize())
                .append("&mlabs_eventDay=").append(Schedule.instance.day)
                .append("&mlabs_eventTimeStamp=").append(Schedule.instance.timestamp)
                .append("&mlabs_eventDetailsTimeStamp=").append(CinemaData.instance.updatedAt)
                .toString();
    }

}
