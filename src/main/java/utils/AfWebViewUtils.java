package utils;

public class AfWebViewUtils {
}
