/*
 * Stand-in for the phone's SMS sending, which the emulator lacks: Connector.open("sms://<number>")
 * reaches this class by the emulator's naming rule. Nothing goes over the air; each message sent
 * is appended as a line "<number><TAB><text>" to the file that the system property sms.log names
 * (target/sms.log by default), where a run and the tests read it.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
    private String number;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts)
            throws IOException {
        number = name.substring("sms://".length());
        // As on a phone, a client connection needs the number it sends to.
        if (number.length() == 0) {
            throw new IllegalArgumentException("No address in " + name);
        }
        return this;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message msg) throws IOException {
        Writer out = new OutputStreamWriter(
                new FileOutputStream(System.getProperty("sms.log", "target/sms.log"), true), "UTF-8");
        try {
            out.write(number + "\t" + ((Text) msg).text + "\n");
        } finally {
            out.close();
        }
    }

    public void close() {
    }

    private static class Text implements TextMessage {
        String text;

        public void setPayloadText(String data) {
            text = data;
        }
    }
}
