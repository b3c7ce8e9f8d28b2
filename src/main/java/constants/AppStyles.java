package constants;

/**
 * Layout styles of the home blocks, handed to the section adapters and the slider binding.
 */
public final class AppStyles {
    public static final String SLIDER = "slider";
    public static final String BLOCK = "block";
    public static final String SECTION_STYLE = "section";

    private AppStyles() {
    }
}
