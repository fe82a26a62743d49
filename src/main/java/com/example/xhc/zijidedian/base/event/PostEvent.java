/*
 * Carries a string event name with optional integer and string payloads, and is posted through
 * EventBus (as QQLoginListener does) so subscribers can switch on getPostEvent. Each constructor
 * fills only its own fields and the rest keep Java defaults, so an unset intExtra reads 0 and
 * unset string fields read null.
 */
package com.example.xhc.zijidedian.base.event;

public class PostEvent {
    private String postEvent;
    private int intExtra;
    private String stringExtra;
    private String extraText;
    public PostEvent() {
    }

    public PostEvent(String postEvent) {
        this.postEvent = postEvent;
    }

    public PostEvent(String postEvent, int intExtra) {
        this.postEvent = postEvent;
        this.intExtra = intExtra;
    }

    /**
     * Argument order differs from the field order: extraText comes second and stringExtra third.
     */
    public PostEvent(String postEvent, String extraText, String stringExtra) {
        this.postEvent = postEvent;
        this.stringExtra = stringExtra;
        this.extraText = extraText;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setIntExtra(int intExtra) {
        this.intExtra = intExtra;
    }

    public String getPostEvent() {
        return postEvent;
    }

    public int getIntExtra() {
        return intExtra;
    }

    public String getStringExtra() {

        return stringExtra;
    }

    @Override
    public String toString() {
        return "PostEvent{" +
                "postEvent='" + postEvent + '\'' +
                ", intExtra=" + intExtra +
                ", stringExtra='" + stringExtra + '\'' +
                '}';
    }
}
