/*
 * Resolves every badge display value from three sources in priority order: values set on a
 * SavedState, then styled attributes from an optional badge XML or the default style, then
 * resource or fixed defaults. The constructor writes the resolved values into a fresh SavedState,
 * which the package-private getters read. The SavedState passed in is kept as the override state,
 * and setAlpha updates it together with the resolved one. SavedState is Parcelable so overrides
 * can be saved and restored; on it, -2, 0 or null mark a value as unset.
 */
package badge;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.google.android.material.drawable.DrawableUtils;
import com.google.android.material.internal.ThemeEnforcement;

import java.util.Locale;

import app.resource2.DimenRes;
import app.resource2.IdRes;
import app.resource2.IntegerRes;
import app.resource2.ResourceIds;
import app.base.StringRes;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearance;

public final class BadgeState {

  /**
   * Read from the badge mode attribute, 1 when unset; the only field here that is not final.
   */
  int badgeMode;
  /**
   * Raw width and height attributes as pixel sizes, -1 when absent; these are separate from the
   * badge width and height resolved into the state.
   */
  final float badgeWidth;
  final float badgeHeight;
  /**
   * Start and top margins share one default dimension, and end and bottom share another, used when
   * the attributes are missing.
   */
  final float startMargin;
  final float endMargin;
  final float topMargin;
  final float bottomMargin;
  /**
   * Taken from dimension resources only; the padding getters return the state's padding, which
   * defaults to 0, not these fields.
   */
  final int verticalPadding;
  final int horizontalPadding;

  /**
   * Freshly built resolved values; only the constructor and setAlpha write to it.
   */
  private final SavedState state;
  /**
   * The caller's SavedState, or a new one, kept so that setAlpha also records its change there.
   */
  private final SavedState overrideState;

  /**
   * savedState may be null, which gives a blank one with every value unset. A non-zero
   * defaultStyle replaces its badge XML id, and badgeResId is the style used when that XML names
   * none.
   */
  BadgeState(
      Context context,
      int defaultStyle,
      int defaultStyleAttr,
      int badgeResId,
      SavedState savedState) {
    if (savedState == null) {
      savedState = new SavedState();
    }
    if (defaultStyle != 0) {
      savedState.badgeXmlResId = defaultStyle;
    }
    // Style attributes come from the badge XML when one is set, otherwise from the default style.
    TypedArray badgeAttrs = obtainBadgeAttributes(context, savedState.badgeXmlResId, defaultStyleAttr, badgeResId);
    Resources res = context.getResources();
    badgeWidth = badgeAttrs.getDimensionPixelSize(ResourceIds.WIDTH, -1);
    horizontalPadding =
        context.getResources().getDimensionPixelSize(DimenRes.HORIZONTAL_PADDING);
    verticalPadding =
        context.getResources().getDimensionPixelSize(DimenRes.VERTICAL_PADDING);
    badgeHeight = badgeAttrs.getDimensionPixelSize(ResourceIds.HEIGHT, -1);
    startMargin =
        badgeAttrs.getDimension(ResourceIds.START_MARGIN, res.getDimension(DimenRes.START_TOP_MARGIN));
    endMargin = badgeAttrs.getDimension(ResourceIds.END_MARGIN, res.getDimension(DimenRes.END_BOTTOM_MARGIN));
    topMargin = badgeAttrs.getDimension(ResourceIds.TOP_MARGIN, res.getDimension(DimenRes.START_TOP_MARGIN));
    bottomMargin = badgeAttrs.getDimension(ResourceIds.BOTTOM_MARGIN, res.getDimension(DimenRes.END_BOTTOM_MARGIN));
    badgeMode = badgeAttrs.getInt(ResourceIds.BADGE_MODE, 1);

    // A separate object, so resolving values never overwrites the caller's overrides.
    state = new SavedState();

    // Values set on the saved state win over styled attributes; -2 and null mean "not set".
    state.alpha = savedState.alpha == -2 ? 255 : savedState.alpha;
    // The number comes from the saved value, else the attribute, else -1, which hasNumber reads as
    // no number. For example, no saved number and an attribute of 7 gives 7.
    if (savedState.number != -2) {
      state.number = savedState.number;
    } else if (badgeAttrs.hasValue(ResourceIds.NUMBER)) {
      state.number = badgeAttrs.getInt(ResourceIds.NUMBER, 0);
    } else {
      state.number = -1;
    }
    // Text stays null when neither source has any; hasText then returns false.
    if (savedState.text != null) {
      state.text = savedState.text;
    } else if (badgeAttrs.hasValue(ResourceIds.TEXT)) {
      state.text = badgeAttrs.getString(ResourceIds.TEXT);
    }
    state.contentDescription = savedState.contentDescription;
    // A missing plural description and zero resource ids fall back to the default description
    // string and quantity resource.
    state.contentDescriptionPlural =
        savedState.contentDescriptionPlural == null
            ? context.getString(StringRes.DEFAULT_CONTENT_DESCRIPTION)
            : savedState.contentDescriptionPlural;
    state.contentDescriptionQuantityResId =
        savedState.contentDescriptionQuantityResId == 0
            ? IntegerRes.CONTENT_DESCRIPTION_QUANTITY
            : savedState.contentDescriptionQuantityResId;
    state.contentDescriptionResId =
        savedState.contentDescriptionResId == 0
            ? StringRes.DEFAULT_CONTENT_DESCRIPTION_RES
            : savedState.contentDescriptionResId;
    // Visible unless the saved value is explicitly false.
    state.visible = savedState.visible == null || savedState.visible;
    // Either limit can still be -2 after this, when neither the saved state nor the attributes set
    // it.
    state.maxCharacterCount =
        savedState.maxCharacterCount == -2
            ? badgeAttrs.getInt(ResourceIds.MAX_CHARACTER_COUNT, -2)
            : savedState.maxCharacterCount;
    state.maxBadgeTextLength =
        savedState.maxBadgeTextLength == -2
            ? badgeAttrs.getInt(ResourceIds.MAX_TEXT_LENGTH, -2)
            : savedState.maxBadgeTextLength;
    // A null saved value falls back to the attribute, then to the default appearance for normal
    // and alternate text, or to 0 for small and large text.
    state.textAppearanceResId =
        savedState.textAppearanceResId == null
            ? badgeAttrs.getResourceId(
                ResourceIds.TEXT_APPEARANCE,
                IdRes.DEFAULT_TEXT_APPEARANCE)
            : savedState.textAppearanceResId;
    state.smallTextAppearanceResId =
        savedState.smallTextAppearanceResId == null
            ? badgeAttrs.getResourceId(ResourceIds.SMALL_TEXT_APPEARANCE, 0)
            : savedState.smallTextAppearanceResId;
    state.alternateTextAppearanceResId =
        savedState.alternateTextAppearanceResId == null
            ? badgeAttrs.getResourceId(
                ResourceIds.ALTERNATE_TEXT_APPEARANCE,
                IdRes.DEFAULT_TEXT_APPEARANCE)
            : savedState.alternateTextAppearanceResId;
    state.largeTextAppearanceResId =
        savedState.largeTextAppearanceResId == null
            ? badgeAttrs.getResourceId(ResourceIds.LARGE_TEXT_APPEARANCE, 0)
            : savedState.largeTextAppearanceResId;
    // Colours resolve through the attribute's ColorStateList, keeping only its default colour.
    state.backgroundColor =
        savedState.backgroundColor == null
            ? readColorFromAttributes(context, badgeAttrs, ResourceIds.BACKGROUND_COLOR)
            : savedState.backgroundColor;
    state.badgeTextAppearanceResId =
        savedState.badgeTextAppearanceResId == null
            ? badgeAttrs.getResourceId(
                ResourceIds.BADGE_TEXT_APPEARANCE,
                IdRes.DEFAULT_BADGE_TEXT_APPEARANCE)
            : savedState.badgeTextAppearanceResId;
    // Text colour comes from the saved value, else the text colour attribute, else the default
    // colour of the badge text appearance. That last case reads state.badgeTextAppearanceResId, so
    // that value must be resolved before this block.
    if (savedState.badgeTextColor != null) {
      state.badgeTextColor = savedState.badgeTextColor;
    } else if (badgeAttrs.hasValue(ResourceIds.TEXT_COLOR)) {
      state.badgeTextColor = readColorFromAttributes(context, badgeAttrs, ResourceIds.TEXT_COLOR);
    } else {
      state.badgeTextColor =
          new TextAppearance(context, state.badgeTextAppearanceResId).textColor.getDefaultColor();
    }
    state.badgeGravity = savedState.badgeGravity == null ? badgeAttrs.getInt(ResourceIds.GRAVITY, 8388661) : savedState.badgeGravity;
    // Width and height default to the badge dimension resources when neither the saved state nor
    // the attributes give them.
    state.badgeWidth =
        savedState.badgeWidth == null
            ? badgeAttrs.getDimensionPixelSize(
                ResourceIds.BADGE_WIDTH,
                res.getDimensionPixelSize(DimenRes.BADGE_WIDTH))
            : savedState.badgeWidth;
    state.badgeHeight =
        savedState.badgeHeight == null
            ? badgeAttrs.getDimensionPixelSize(
                ResourceIds.BADGE_HEIGHT, res.getDimensionPixelSize(DimenRes.BADGE_HEIGHT))
            : savedState.badgeHeight;
    state.horizontalOffset =
        savedState.horizontalOffset == null
            ? badgeAttrs.getDimensionPixelOffset(ResourceIds.HORIZONTAL_OFFSET, 0)
            : savedState.horizontalOffset;
    state.verticalOffset =
        savedState.verticalOffset == null
            ? badgeAttrs.getDimensionPixelOffset(
                ResourceIds.VERTICAL_OFFSET, 0)
            : savedState.verticalOffset;
    // Alternate offsets default to the plain offsets just resolved, so those must come first. For
    // example, a horizontal offset attribute of 4px and no alternate attribute gives an alternate
    // horizontal offset of 4px.
    state.altHorizontalOffset =
        savedState.altHorizontalOffset == null
            ? badgeAttrs.getDimensionPixelOffset(ResourceIds.ALT_HORIZONTAL_OFFSET, state.horizontalOffset)
            : savedState.altHorizontalOffset;
    state.altVerticalOffset =
        savedState.altVerticalOffset == null
            ? badgeAttrs.getDimensionPixelOffset(ResourceIds.ALT_VERTICAL_OFFSET, state.verticalOffset)
            : savedState.altVerticalOffset;
    state.extraOffset =
        savedState.extraOffset == null
            ? badgeAttrs.getDimensionPixelOffset(ResourceIds.EXTRA_OFFSET, 0)
            : savedState.extraOffset;
    // Padding comes only from the saved state, 0 when unset; attributes are not read for it.
    state.horizontalPadding = savedState.horizontalPadding == null ? 0 : savedState.horizontalPadding;
    state.verticalPadding = savedState.verticalPadding == null ? 0 : savedState.verticalPadding;
    state.autoHide =
        savedState.autoHide == null
            ? badgeAttrs.getBoolean(
                ResourceIds.AUTO_HIDE, false)
            : savedState.autoHide;
    // All attributes have been parsed.
    badgeAttrs.recycle();

    // Now set the state properties that are unrelated to attributes and styles.
    if (savedState.locale == null) {
      // Without a saved locale, the default formatting locale at construction time is used.
      state.locale = Locale.getDefault(Locale.Category.FORMAT);
    } else {
      state.locale = savedState.locale;
    }

    // The same object the caller passed, so setAlpha changes are visible to whoever saves it.
    this.overrideState = savedState;
  }

  /**
   * Reduces a colour attribute to the default colour of its ColorStateList, dropping any
   * state-specific colours.
   */
  private static int readColorFromAttributes(
      Context context, TypedArray attributes, int index) {
    return MaterialResources.getColorStateList(context, attributes, index).getDefaultColor();
  }

  /**
   * With a non-zero badge XML id, this parses that XML's badge element and uses its style
   * attribute. With no XML, or no style in it, defaultStyleResId is used. The caller must recycle
   * the returned TypedArray, as the constructor does.
   */
  private TypedArray obtainBadgeAttributes(
      Context context,
      int defaultStyle,
      int defaultStyleAttr,
      int defaultStyleResId) {
    AttributeSet attributeSet = null;
    int styleResId = 0;
    if (defaultStyle != 0) {
      attributeSet = DrawableUtils.parseDrawableXml(context, defaultStyle, "badge");
      styleResId = attributeSet.getStyleAttribute();
    }
    if (styleResId == 0) {
      styleResId = defaultStyleResId;
    }
    return ThemeEnforcement.obtainStyledAttributes(
        context, attributeSet, ResourceIds.BADGE, defaultStyleAttr, styleResId);
  }

  // Text
  boolean hasText() {
    // State text is assigned only in the constructor, so this answer never changes after
    // construction.
    return state.text != null;
  }

  String getText() {
    return state.text;
  }

  int getContentDescriptionQuantityResId() {
    return state.contentDescriptionQuantityResId;
  }

  CharSequence getContentDescription() {
    return state.contentDescription;
  }

  CharSequence getContentDescriptionPlural() {
    return state.contentDescriptionPlural;
  }

  int getContentDescriptionResId() {
    return state.contentDescriptionResId;
  }

  int getNumber() {
    return state.number;
  }

  /**
   * May return -2 when unset; the same holds for getMaxBadgeTextLength.
   */
  int getMaxCharacterCount() {
    return state.maxCharacterCount;
  }

  int getMaxBadgeTextLength() {
    return state.maxBadgeTextLength;
  }

  /**
   * -1 is the no-number marker set by the constructor; a saved or attribute value of -1 also reads
   * as no number.
   */
  boolean hasNumber() {
    return state.number != -1;
  }

  // Style
  int getTextAppearanceResId() {
    return state.textAppearanceResId;
  }

  int getSmallTextAppearanceResId() {
    return state.smallTextAppearanceResId;
  }

  int getLargeTextAppearanceResId() {
    return state.largeTextAppearanceResId;
  }

  int getAlternateTextAppearanceResId() {
    return state.alternateTextAppearanceResId;
  }

  int getTextColor() {
    return state.badgeTextColor;
  }

  /**
   * Returns the badge text appearance id, the one the default text colour was read from.
   */
  int getBadgeResId() {
    return state.badgeTextAppearanceResId;
  }

  int getBackgroundColor() {
    return state.backgroundColor;
  }

  int getBadgeGravity() {
    return state.badgeGravity;
  }

  int getBadgeWidth() {
    return state.badgeWidth;
  }

  int getBadgeHeight() {
    return state.badgeHeight;
  }

  int getHorizontalOffset() {
    return state.horizontalOffset;
  }

  int getVerticalOffset() {
    return state.verticalOffset;
  }

  int getAltHorizontalOffset() {
    return state.altHorizontalOffset;
  }

  int getAltVerticalOffset() {
    return state.altVerticalOffset;
  }

  int getExtraOffset() {
    return state.extraOffset;
  }

  boolean isAutoHide() {
    return state.autoHide;
  }

  int getAlpha() {
    return state.alpha;
  }

  /**
   * Writes both the resolved and the override state, so the new alpha survives a save and restore.
   */
  void setAlpha(int alpha) {
    overrideState.alpha = alpha;
    state.alpha = alpha;
  }

  int getVerticalPadding() {
    return state.verticalPadding;
  }

  int getHorizontalPadding() {
    return state.horizontalPadding;
  }

  // State
  boolean isVisible() {
    return state.visible;
  }

  Locale getLocale() {
    return state.locale;
  }

  /**
   * Override values for a badge. Unset values are null, -2 for number, alpha and the character
   * limits, or 0 for the resource ids. Alpha starts at 255 and visible at true, so a new instance
   * already sets those two.
   */
  public static final class SavedState implements Parcelable {
    public SavedState() {}

    private int badgeXmlResId;
    private Integer backgroundColor;
    private Integer badgeTextColor;
    private Integer badgeTextAppearanceResId;
    private Integer textAppearanceResId;
    private Integer smallTextAppearanceResId;
    private Integer alternateTextAppearanceResId;
    private Integer largeTextAppearanceResId;
    private int alpha = 255;
    private String text;
    private int number = -2;
    private int maxCharacterCount = -2;
    private int maxBadgeTextLength = -2;
    private int contentDescriptionResId;
    private Integer badgeGravity;
    private Integer badgeWidth;
    private Integer badgeHeight;
    private Integer horizontalOffset;
    private Integer verticalOffset;
    private Integer altHorizontalOffset;
    private Integer altVerticalOffset;
    private Integer extraOffset;
    private Integer horizontalPadding;
    private Integer verticalPadding;
    private CharSequence contentDescription;
    private CharSequence contentDescriptionPlural;
    private int contentDescriptionQuantityResId;
    private Locale locale;
    private Boolean autoHide;
    private Boolean visible = true;

    @Override
    public int describeContents() {
      return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order, so adding or moving a field means changing both. Boxed values go through
     * writeSerializable so that null survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(badgeXmlResId);
      dest.writeSerializable(backgroundColor);
      dest.writeSerializable(badgeTextColor);
      dest.writeSerializable(badgeTextAppearanceResId);
      dest.writeSerializable(textAppearanceResId);
      dest.writeSerializable(smallTextAppearanceResId);
      dest.writeSerializable(alternateTextAppearanceResId);
      dest.writeSerializable(largeTextAppearanceResId);
      dest.writeInt(alpha);
      dest.writeString(text);
      dest.writeInt(number);
      dest.writeInt(maxCharacterCount);
      dest.writeInt(maxBadgeTextLength);
      // Descriptions are flattened to String, so any styling spans are lost across a parcel.
      dest.writeString(contentDescription != null ? contentDescription.toString() : null);
      dest.writeString(contentDescriptionPlural != null ? contentDescriptionPlural.toString() : null);
      dest.writeInt(contentDescriptionQuantityResId);
      dest.writeInt(contentDescriptionResId);
      dest.writeSerializable(badgeGravity);
      dest.writeSerializable(badgeWidth);
      dest.writeSerializable(badgeHeight);
      dest.writeSerializable(horizontalOffset);
      dest.writeSerializable(verticalOffset);
      dest.writeSerializable(altHorizontalOffset);
      dest.writeSerializable(altVerticalOffset);
      dest.writeSerializable(extraOffset);
      dest.writeSerializable(horizontalPadding);
      dest.writeSerializable(verticalPadding);
      dest.writeSerializable(visible);
      dest.writeSerializable(locale);
      dest.writeSerializable(autoHide);
    }

    /**
     * Reads in exactly the order writeToParcel writes; any mismatch shifts every later field.
     */
    SavedState(Parcel in) {
      badgeXmlResId = in.readInt();
      backgroundColor = (Integer) in.readSerializable();
      badgeTextColor = (Integer) in.readSerializable();
      badgeTextAppearanceResId = (Integer) in.readSerializable();
      textAppearanceResId = (Integer) in.readSerializable();
      smallTextAppearanceResId = (Integer) in.readSerializable();
      alternateTextAppearanceResId = (Integer) in.readSerializable();
      largeTextAppearanceResId = (Integer) in.readSerializable();
      alpha = in.readInt();
      text = in.readString();
      number = in.readInt();
      maxCharacterCount = in.readInt();
      maxBadgeTextLength = in.readInt();
      contentDescription = in.readString();
      contentDescriptionPlural = in.readString();
      contentDescriptionQuantityResId = in.readInt();
      contentDescriptionResId = in.readInt();
      badgeGravity = (Integer) in.readSerializable();
      badgeWidth = (Integer) in.readSerializable();
      badgeHeight = (Integer) in.readSerializable();
      horizontalOffset = (Integer) in.readSerializable();
      verticalOffset = (Integer) in.readSerializable();
      altHorizontalOffset = (Integer) in.readSerializable();
      altVerticalOffset = (Integer) in.readSerializable();
      extraOffset = (Integer) in.readSerializable();
      horizontalPadding = (Integer) in.readSerializable();
      verticalPadding = (Integer) in.readSerializable();
      visible = (Boolean) in.readSerializable();
      locale = (Locale) in.readSerializable();
      autoHide = (Boolean) in.readSerializable();
    }

    /**
     * Parcelable factory the platform uses to rebuild instances, or arrays of them, from a Parcel.
     */
    public static final Creator<SavedState> CREATOR =
        new Creator<SavedState>() {
          @Override
          public SavedState createFromParcel(Parcel in) {
            return new SavedState(in);
          }

          @Override
          public SavedState[] newArray(int size) {
            return new SavedState[size];
          }
        };
  }
}
