/*
 * Groups enums that map server-side integer codes to named constants.
 */
package com.talvirio.gamesdk.constants;

public class XhhdType {

    /**
     * 服务端的实名状态verifiedStatus，未下发时为0
     */
    public enum VerifyStatus {
        NO_VERIFY(0),
        LOGIN_VERIFY(1),
        PAY_VERIFY(2),
        LOGIN_PAY_VERIFY(3),
        FORCE_PAY_VERIFY(4),
        MUST_VERIFY(5);

        /**
         * Each value here matches the constant's ordinal, but getValue is the code to compare with
         * the server.
         */
        private final int value;

        VerifyStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
