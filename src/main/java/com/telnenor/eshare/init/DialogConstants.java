package com.telnenor.eshare.init;

public class DialogConstants {
    /**
     * Dialog types with their priority; a higher one is shown first.
     */
    public enum TYPE {
        /**
         * Priority 10; it is compared only with other TYPE entries.
         */
        eshare_share_copy_success(10);

        private final int priority;

        TYPE(int priority) {
            this.priority = priority;
        }

        public int getPriority() {
            return priority;
        }
    }
}
