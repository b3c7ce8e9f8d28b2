/*
 * Answers, for a tag, which kind of heartbeat is due. The answer is a HeartBeatResult whose
 * getValue gives a fixed code from 0 (NONE) to 3 (COMBINED).
 */
package heartbeat;

public interface HeartBeatChecker
{
    HeartBeatChecker.HeartBeatResult getHeartBeatCode(final String heartBeatTag);

    public enum HeartBeatResult
    {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int value;

        private HeartBeatResult(final int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }
    }
}
