package account;

/**
 * The user's account as the novel part sees it. The host's sign-in is not part of this build, so
 * the user is signed out.
 */
public final class NovelAccount {
    private NovelAccount() {
    }

    public static boolean isLogin() {
        return false;
    }
}
