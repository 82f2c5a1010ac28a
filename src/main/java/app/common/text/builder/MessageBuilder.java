package app.common.text.builder;

/**
 * Starts a StringBuilder from a string, for log text, paths and SQL built in steps.
 */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}
