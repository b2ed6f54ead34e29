package com.welraro.track;

/**
 * Event the game reports: its type code and its event data (a JSON object).
 */
public class UserExtraData {
    private String type;
    private String eventData;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }
}
