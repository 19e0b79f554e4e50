/*
 * Stand-in written for this project: one signal row (type ISignal). Written in Java so that the
 * program's Kotlin callers can read the flag both as `isMeet` and as `isMeet()`.
 */
package com.privovio.domain_additionalinformation.data;

import java.util.Objects;

public final class Signal extends AdditionalInformation {
    private final boolean meet;
    private final String commKey;
    private final long time;
    private final String channelId;

    public Signal(boolean meet, String commKey, long time, String channelId) {
        this.meet = meet;
        this.commKey = commKey;
        this.time = time;
        this.channelId = channelId;
    }

    public boolean isMeet() { return meet; }
    public String getCommKey() { return commKey; }
    public long getTime() { return time; }
    public String getChannelId() { return channelId; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Signal)) return false;
        Signal s = (Signal) o;
        return meet == s.meet && time == s.time && commKey.equals(s.commKey) && channelId.equals(s.channelId);
    }

    @Override
    public int hashCode() { return Objects.hash(meet, commKey, time, channelId); }

    @Override
    public String toString() {
        return "Signal(channelId=" + channelId + ", commKey=" + commKey + ", isMeet=" + meet + ", time=" + time + ")";
    }
}
