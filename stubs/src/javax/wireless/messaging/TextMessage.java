/*
 * Stand-in for the phone's Wireless Messaging API (JSR 120), which no registry serves: only the
 * types and members that the app calls.
 */
package javax.wireless.messaging;

public interface TextMessage extends Message {
    public void setPayloadText(String data);
}
