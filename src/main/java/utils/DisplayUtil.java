package utils;

public class DisplayUtil {
}
