package utils;

public class ListenerUtils {
    public interface ISocialLoginListener {
    }

    public static class SocialLoginListenerUtils {
    }
}
