/*
 * Shows a logo and a progress bar while a background thread, started by the constructor, does the
 * work. In startup mode it loads local data in a fixed order, builds the first screens and goes
 * home. Otherwise it posts a query to the update URL, saves the returned user id and URL, reads
 * typed records from the decrypted response, and replaces Schedule and CinemaData when the new
 * data qualifies. paint and commandAction run on the UI thread and share progress and connection
 * with run.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingCanvas extends Canvas implements CommandListener, Runnable {
    private int progress;
    private Image logo;
    private Exception error;
    private HttpConnection connection;
    private boolean startup;

    public LoadingCanvas(boolean startup) {
        this.progress = 0;
        this.startup = startup;
        this.addCommand(Commands.cmdExit);
        try {
            // When the logo image is missing, paint falls back to a plain text screen.
            this.logo = Image.createImage("/kinoshka.png");
        } catch (IOException ex) {
            this.logo = null;
        }
        this.setCommandListener(this);
        // The thread starts last, after the commands and the listener are in place.
        new Thread(this).start();
    }

    public void run() {
        if (startup) {
            try {
            // Order matters here: the Cinema list is loaded before FavoritesStore.load, which
            // matches saved names against Cinema.CINEMAS.
            ResourceLoader.verifyData();
            setProgress(20);
            Cinema.loadCinemas();
            setProgress(40);
            FavoritesStore.load();
            setProgress(50);
            UpdateInfo.instance = new UpdateInfo();
            UpdateInfo.instance.load(true, false);
setProgress(60);
Schedule.instance = new Schedule();
            Schedule.instance.load(true, false);
            setProgress(70);
            CinemaData.instance = new CinemaData();
            CinemaData.instance.load(true, false);
            setProgress(80);
            // The menu and then the location picker are pushed onto the history before goHome.
            Midlet.history.addElement(new MainMenu());
            Midlet.history.addElement(new LocationPicker(LocationPicker.MODE_LOCATE));
            setProgress(100);
            ResourceLoader.getInstance().start();
            Midlet.goHome();
            } catch (Throwable ex) {
                Midlet.display.setCurrent(new ErrorForm(ex, true));
            }
        } else {
            connection = null;
            OutputStream out = null;
            RecordReader reader = null;
            AboutPage infoUpdate = null;
            try {
                // Stop appears only during the download, where commandAction can close the open
                // connection.
                this.addCommand(Commands.cmdStop);
                String urlString = UpdateInfo.instance.updateUrl;
                connection = (HttpConnection)Connector.open(urlString);
                setProgress(25);
                String query = UpdateInfo.instance.buildQuery();
                byte[] bytes = query.getBytes();

                connection.setRequestMethod(HttpConnection.POST);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setRequestProperty("Content-Length", Integer.toString(bytes.length));
                out = connection.openOutputStream();

                out.write(bytes);
                out.flush();
                // getResponseCode waits for the response; the code itself is not checked, and the
                // headers are read after it returns.
                connection.getResponseCode();
                setProgress(50);

                String id = connection.getHeaderField("mlabs-id");
                String newUrl = connection.getHeaderField("mlabs-update-url");
                // A missing file-count header makes parseInt throw, which ends the download
                // through the error path.
                int count = Integer.parseInt(connection.getHeaderField("mlabs-file-count"));
                // The user id and the update URL are kept only when the server sends an id; the
                // new UpdateInfo is saved before it replaces the instance.
                if (id != null) {
                    UpdateInfo u = new UpdateInfo();
                    u.userId = id;
                    if (newUrl != null) u.updateUrl = newUrl;
                    u.stamp = System.currentTimeMillis();
                    u.save();
                    UpdateInfo.instance = u;
                }

                reader = new RecordReader(new DecryptingInputStream(
                        connection.openInputStream()));

                // A stream that ends before count records is treated as finished, not as an error;
                // records already applied stay in place.
                try {
                    int progressInc = 50;
                    for (int i=0; i<count; i++) {
                        // Each record starts with a type string: "m" is an info page, "e" a
                        // schedule and "ed" cinema data.
                        String type = reader.readByteString();
        
                        if (type.equals("m")) {
                            infoUpdate = new AboutPage();
                            infoUpdate.readFrom(reader);
                        } else if (type.equals("e")) {
                            Schedule s = new Schedule();
                            s.readFrom(reader);
                            // A downloaded schedule is kept only if it is for today.
                            if (s.isToday()) {
                                s.save();
                                Schedule.instance = s;
                            }
                        } else if (type.equals("ed")) {
                            CinemaData data = new CinemaData();
                            data.readFrom(reader);
                            if (data.isLoaded()) {
                                data.save();
                                CinemaData.instance = data;
                                // Once saved, the values are dropped; loadCinema reads an entry
                                // back from the store when it is needed.
                                CinemaData.instance.clearCinemaRefs();
                            }
                        }
                        // Progress runs from 50 to 100; with count 4 the steps are 62, 75, 87 and
                        // 100, and with count 0 the loop never divides.
                        setProgress(progressInc + 50 * (i + 1) / count);
                    }
                } catch (EOFException eof) {
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                error = ex;
            } finally {
                // Each resource is closed on its own, so one failing close does not stop the
                // others.
                if (out != null) try {out.close();} catch (Exception ignore) {}
                if (reader != null) reader.release();
                if (connection != null) try {connection.close();} catch (Exception ignore) {}
            }
            // On failure an error page is pushed; otherwise the filter list is added only if
            // today's schedule exists, and an info page with links goes on top.
            if (error != null) {
                Midlet.history.addElement(new CinemaInfoForm(
                    new AboutPage("Ошибка", "Для загрузки требуется Internet-GPRS соединение и Ваше " +
                        "разрешение его использовать. Настройки Internet-GPRS можно получить у оператора.\n\n" +
                        "Ошибка: " + error.getMessage(), new String[][] { {"back"} })));
            } else if (Schedule.instance.isToday()) {
                if (Schedule.instance.isToday()) {
                    Midlet.history.addElement(new FilterList());
                }
            }
            if (infoUpdate != null && infoUpdate.links.length > 0) {
                Midlet.history.addElement(new CinemaInfoForm(infoUpdate));
            }
            Midlet.goHome();
        }
    }

    public void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());

        int width = this.getWidth();
        int height = this.getHeight();
        if (logo != null) {
            int smileSize = 6;
            int u = (width-logo.getWidth())/2;
            // Centres the logo together with the 6-pixel area below it, and the 2-pixel bar sits
            // right under the logo; for a 176x208 screen and a 100x50 logo, u=38, v=76 and the bar
            // is at y=126.
            int v = (height-logo.getHeight()-smileSize)/2;
            int barU = u;
            int barV = v + logo.getHeight();
            int barW = logo.getWidth();
            int barH = 2;
            g.drawImage(logo, u, v, Graphics.LEFT | Graphics.TOP);

            g.setColor(0xcccccc);
            g.fillRect(barU, barV, barW, barH);            
            g.setColor(0xff0000);
            // The filled width follows the percentage: progress 40 on a 100-pixel logo fills 40
            // pixels.
            g.fillRect(barU, barV, barW * progress / 100, barH);
        } else {
            g.setColor(0x000000);
            g.drawString("Загрузка...", width/2, height/2, Graphics.HCENTER | Graphics.TOP);
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Called from the worker thread; repaint only asks for a redraw, and paint runs later on
        // the UI thread.
        this.repaint();
    }

    public void commandAction(Command command, Displayable disp) {
        // Closing the connection from the UI thread cuts off the worker's pending request, and run
        // then ends through its exception handling.
        if (command == Commands.cmdStop && connection != null) {
            try {connection.close();} catch (Exception ignore) {};
        }
        if (command == Commands.cmdExit) {
            Midlet.exit();
        }
    }
}
