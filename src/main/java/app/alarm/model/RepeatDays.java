/*
 * A serializable set of seven day flags, plus two summary flags. The summary flags are not
 * recomputed here, so they can disagree with the day flags until someone copies isEveryday() and
 * isNever() into them.
 */
package app.alarm.model;

import java.io.Serializable;

/**
 * The days an alarm repeats on. everyday and never are stored by the DAO from isEveryday() and
 * isNever().
 */
public class RepeatDays implements Serializable {

    public boolean monday;
    public boolean tuesday;
    public boolean wednesday;
    public boolean thursday;
    public boolean friday;
    public boolean saturday;
    public boolean sunday;
    public boolean everyday;
    public boolean never;

    public boolean isEveryday() {
        return monday && tuesday && wednesday && thursday && friday && saturday && sunday;
    }

    /**
     * An empty set returns true here, and CursorUtil.nextTime then treats the alarm as allowed on
     * any day.
     */
    public boolean isNever() {
        return !monday && !tuesday && !wednesday && !thursday && !friday && !saturday && !sunday;
    }
}
