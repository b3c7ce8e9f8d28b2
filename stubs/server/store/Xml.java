package store;

/**
 * Builds the XML answers of the store stand-in: {@code <prestashop xmlns="http://www.w3.org/1999/xlink">}
 * around the elements that the app reads.
 */
final class Xml {
    private final StringBuilder out = new StringBuilder("<prestashop xmlns=\"http://www.w3.org/1999/xlink\">");
    private final java.util.ArrayDeque<String> open = new java.util.ArrayDeque<>();

    Xml open(String tag) {
        out.append('<').append(tag).append('>');
        open.push(tag);
        return this;
    }

    Xml close() {
        out.append("</").append(open.pop()).append('>');
        return this;
    }

    Xml leaf(String tag, Object value) {
        out.append('<').append(tag).append('>').append(escape(value == null ? "" : value.toString()))
                .append("</").append(tag).append('>');
        return this;
    }

    Xml status(boolean ok, String message) {
        return leaf("status", ok ? "1" : "0").leaf("message", message);
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    @Override
    public String toString() {
        while (!open.isEmpty()) {
            close();
        }
        return out + "</prestashop>";
    }
}
