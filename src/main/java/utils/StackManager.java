package utils;

public class StackManager {
}
