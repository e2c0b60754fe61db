package cn.valnonix.paysdk.core;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int activity_main_panda = 2131296332;

        private layout() {
        }
    }

    public static final class id {
        public static final int exitBtn = 2131165454;
        public static final int gameBtn = 2131165475;
        public static final int infoBtn = 2131165478;
        public static final int loginBtn = 2131165487;
        public static final int logoutBtn = 2131165498;
        public static final int payBtn = 2131165538;
        public static final int submitGameRoleData = 2131165560;

        private id() {
        }
    }
}
