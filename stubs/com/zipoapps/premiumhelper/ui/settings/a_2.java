package com.zipoapps.premiumhelper.ui.settings;

/**
 * Stand-in for the library's settings: the support details, a_3, built by a_4.
 */
public final class a_2 {
    private a_2() {
    }

    /** The support addresses: email for everyone, vipEmail for paying users. */
    public static final class a_3 {
        public final String email;
        public final String vipEmail;

        a_3(String email, String vipEmail) {
            this.email = email;
            this.vipEmail = vipEmail;
        }

        public static final class a_4 {
            private final String email;
            private final String vipEmail;

            public a_4(String email, String vipEmail) {
                this.email = email;
                this.vipEmail = vipEmail;
            }

            public a_3 a() {
                return new a_3(email, vipEmail);
            }
        }
    }
}
