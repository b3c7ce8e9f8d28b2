/*
 * Collects attribute id arrays for the Android styleable pattern, together with the zero-based
 * positions used to read values back out of them. Each styleableN array is an ordered list of ids.
 * Each attrN or named constant is a position inside one such array, so a value read at position i
 * belongs to the id stored at position i of the array that was used. The Badge names alias attrN
 * fields and together cover positions 0 through 26 of BADGE, which is the very array object held
 * by styleable20. The class is abstract, holds only static members and does no work beyond
 * building the arrays when it is first initialized.
 */
package app.resource2;

/**
 * Styleable attribute id arrays and the attribute indices into them.
 */
public abstract class ResourceIds {
    /**
     * Each attrN is a zero-based position within one styleable array, not an attribute id. Because
     * it is a static final int set from a literal, it is a compile-time constant that javac copies
     * into every class that reads it, so a new value reaches such a class only when that class is
     * recompiled. The value 15 here is valid only against arrays of 16 or more entries, so it
     * cannot pair with short arrays such as the six-entry styleable5 or the two-entry styleable6.
     */
    public static final int attr1 = 15;
    /**
     * A position of 37 needs an array of at least 38 entries. Counting the arrays below, only
     * seven reach that length: styleable19 (127), styleable30 (42), styleable39 (109), styleable40
     * (90), styleable42 (111), styleable67 (67) and styleable133 (74). This position can therefore
     * only refer into one of those seven.
     */
    public static final int attr2 = 37;
    public static final int attr3 = 4;
    public static final int attr4 = 1;
    /**
     * Zero selects the first id of its array and is the only position valid for one-entry arrays
     * such as styleable2, styleable3 or styleable25; the empty styleable4 and styleable14 accept
     * no position at all. Many attrN fields share the value 0, including attr17, attr20 and
     * attr27. Equal values imply no shared attribute, since each counts within its own array.
     */
    public static final int attr5 = 0;
    public static final int attr6 = 29;
    public static final int attr7 = 2;
    public static final int attr8 = 38;
    public static final int attr9 = 16;
    public static final int attr10 = 39;
    public static final int attr11 = 5;
    public static final int attr12 = 2;
    public static final int attr13 = 3;
    /**
     * attr10 and attr14 both hold 39, and attr16 and attr22 both hold 40. Each is still its own
     * constant, so editing one leaves its twin untouched. Either value again needs one of the
     * seven arrays of 38 or more entries listed at attr2.
     */
    public static final int attr14 = 39;
    public static final int attr15 = 17;
    public static final int attr16 = 40;
    public static final int attr17 = 0;
    public static final int attr18 = 6;
    public static final int attr19 = 3;
    public static final int attr20 = 0;
    public static final int attr21 = 4;
    public static final int attr22 = 40;
    public static final int attr23 = 18;
    public static final int attr24 = 41;
    public static final int attr25 = 1;
    public static final int attr26 = 4;
    public static final int attr27 = 0;
    public static final int attr28 = 5;
    public static final int attr29 = 41;
    public static final int attr30 = 19;
    public static final int attr31 = 0;
    public static final int attr32 = 5;
    public static final int attr33 = 1;
    public static final int attr34 = 6;
    public static final int attr35 = 42;
    public static final int attr36 = 20;
    public static final int attr37 = 0;
    public static final int attr38 = 1;
    public static final int attr39 = 6;
    public static final int attr40 = 1;
    public static final int attr41 = 2;
    public static final int attr42 = 7;
    public static final int attr43 = 43;
    public static final int attr44 = 0;
    public static final int attr45 = 21;
    public static final int attr46 = 1;
    public static final int attr47 = 2;
    public static final int attr48 = 7;
    public static final int attr49 = 2;
    public static final int attr50 = 0;
    public static final int attr51 = 3;
    public static final int attr52 = 8;
    public static final int attr53 = 44;
    public static final int attr54 = 1;
    /**
     * NUMBER below takes its value from this field, so 23 decides which BADGE id NUMBER reads:
     * BADGE[23] is 2130969422. Every other slot from 0 to 26 is already claimed by another alias.
     * Changing this number therefore makes two aliases read the same id, or, above 26, points
     * NUMBER past the end of BADGE.
     */
    public static final int attr55 = 23;
    public static final int attr56 = 0;
    public static final int attr57 = 2;
    public static final int attr58 = 3;
    public static final int attr59 = 11;
    public static final int attr60 = 3;
    public static final int attr61 = 1;
    public static final int attr62 = 4;
    public static final int attr63 = 9;
    public static final int attr64 = 45;
    public static final int attr65 = 2;
    public static final int attr66 = 1;
    public static final int attr67 = 3;
    public static final int attr68 = 4;
    public static final int attr69 = 12;
    public static final int attr70 = 4;
    public static final int attr71 = 2;
    public static final int attr72 = 5;
    public static final int attr73 = 10;
    public static final int attr74 = 46;
    public static final int attr75 = 3;
    public static final int attr76 = 4;
    public static final int attr77 = 5;
    public static final int attr78 = 5;
    public static final int attr79 = 3;
    public static final int attr80 = 6;
    public static final int attr81 = 12;
    public static final int attr82 = 47;
    public static final int attr83 = 4;
    public static final int attr84 = 0;
    public static final int attr85 = 5;
    public static final int attr86 = 6;
    public static final int attr87 = 0;
    public static final int attr88 = 6;
    public static final int attr89 = 4;
    public static final int attr90 = 7;
    public static final int attr91 = 14;
    public static final int attr92 = 48;
    public static final int attr93 = 5;
    public static final int attr94 = 3;
    public static final int attr95 = 1;
    public static final int attr96 = 6;
    public static final int attr97 = 7;
    public static final int attr98 = 1;
    public static final int attr99 = 7;
    public static final int attr100 = 5;
    public static final int attr101 = 8;
    public static final int attr102 = 49;
    public static final int attr103 = 6;
    public static final int attr104 = 2;
    public static final int attr105 = 7;
    public static final int attr106 = 8;
    public static final int attr107 = 2;
    public static final int attr108 = 8;
    public static final int attr109 = 6;
    public static final int attr110 = 9;
    public static final int attr111 = 0;
    public static final int attr112 = 50;
    public static final int attr113 = 7;
    public static final int attr114 = 0;
    public static final int attr115 = 8;
    public static final int attr116 = 9;
    public static final int attr117 = 3;
    public static final int attr118 = 9;
    public static final int attr119 = 7;
    public static final int attr120 = 51;
    public static final int attr121 = 8;
    public static final int attr122 = 0;
    public static final int attr123 = 9;
    public static final int attr124 = 10;
    public static final int attr125 = 4;
    public static final int attr126 = 10;
    public static final int attr127 = 8;
    public static final int attr128 = 0;
    public static final int attr129 = 52;
    public static final int attr130 = 9;
    public static final int attr131 = 1;
    public static final int attr132 = 10;
    public static final int attr133 = 11;
    public static final int attr134 = 6;
    public static final int attr135 = 11;
    public static final int attr136 = 9;
    public static final int attr137 = 1;
    public static final int attr138 = 53;
    public static final int attr139 = 10;
    public static final int attr140 = 0;
    public static final int attr141 = 2;
    public static final int attr142 = 11;
    public static final int attr143 = 12;
    public static final int attr144 = 7;
    public static final int attr145 = 12;
    public static final int attr146 = 2;
    public static final int attr147 = 54;
    public static final int attr148 = 11;
    public static final int attr149 = 1;
    public static final int attr150 = 3;
    public static final int attr151 = 12;
    /**
     * BOTTOM_MARGIN draws 13 from this field, yet attr151 and attr153 beside it hold 12 and 8.
     * Neighbouring attrN fields follow no ordering rule between them, so the only way to learn
     * which slot a field selects is to read its value.
     */
    public static final int attr152 = 13;
    public static final int attr153 = 8;
    public static final int attr154 = 13;
    public static final int attr155 = 3;
    public static final int attr156 = 55;
    public static final int attr157 = 12;
    public static final int attr158 = 3;
    public static final int attr159 = 4;
    public static final int attr160 = 15;
    public static final int attr161 = 14;
    public static final int attr162 = 9;
    public static final int attr163 = 14;
    public static final int attr164 = 2;
    public static final int attr165 = 4;
    public static final int attr166 = 56;
    public static final int attr167 = 13;
    public static final int attr168 = 4;
    public static final int attr169 = 5;
    public static final int attr170 = 16;
    public static final int attr171 = 15;
    public static final int attr172 = 10;
    public static final int attr173 = 15;
    public static final int attr174 = 3;
    public static final int attr175 = 5;
    public static final int attr176 = 57;
    public static final int attr177 = 14;
    public static final int attr178 = 5;
    public static final int attr179 = 6;
    public static final int attr180 = 16;
    public static final int attr181 = 16;
    public static final int attr182 = 4;
    public static final int attr183 = 6;
    public static final int attr184 = 58;
    public static final int attr185 = 15;
    public static final int attr186 = 6;
    public static final int attr187 = 7;
    public static final int attr188 = 0;
    public static final int attr189 = 19;
    public static final int attr190 = 17;
    public static final int attr191 = 5;
    public static final int attr192 = 7;
    public static final int attr193 = 59;
    public static final int attr194 = 16;
    public static final int attr195 = 7;
    public static final int attr196 = 8;
    public static final int attr197 = 20;
    public static final int attr198 = 18;
    public static final int attr199 = 6;
    public static final int attr200 = 0;
    public static final int attr201 = 8;
    public static final int attr202 = 60;
    public static final int attr203 = 17;
    public static final int attr204 = 8;
    public static final int attr205 = 9;
    public static final int attr206 = 21;
    public static final int attr207 = 0;
    public static final int attr208 = 19;
    public static final int attr209 = 1;
    public static final int attr210 = 9;
    public static final int attr211 = 61;
    public static final int attr212 = 18;
    public static final int attr213 = 9;
    public static final int attr214 = 10;
    public static final int attr215 = 1;
    public static final int attr216 = 20;
    public static final int attr217 = 0;
    public static final int attr218 = 2;
    public static final int attr219 = 10;
    /**
     * A position of 64 requires at least 65 entries, which again leaves only the seven long arrays
     * named at attr2. styleable67, with exactly 67 entries, accepts positions up to 66 and so
     * still qualifies.
     */
    public static final int attr220 = 64;
    public static final int attr221 = 19;
    public static final int attr222 = 10;
    public static final int attr223 = 11;
    public static final int attr224 = 0;
    public static final int attr225 = 21;
    public static final int attr226 = 2;
    public static final int attr227 = 3;
    public static final int attr228 = 11;
    public static final int attr229 = 65;
    public static final int attr230 = 20;
    public static final int attr231 = 11;
    public static final int attr232 = 12;
    public static final int attr233 = 0;
    public static final int attr234 = 1;
    public static final int attr235 = 0;
    /**
     * MAX_TEXT_LENGTH reads this field and so selects BADGE[22], which is 2130969356. BADGE has 27
     * entries, so any value above 26 assigned here would make that alias index past its end.
     */
    public static final int attr236 = 22;
    public static final int attr237 = 3;
    public static final int attr238 = 4;
    public static final int attr239 = 12;
    public static final int attr240 = 66;
    public static final int attr241 = 21;
    public static final int attr242 = 12;
    public static final int attr243 = 13;
    public static final int attr244 = 1;
    public static final int attr245 = 2;
    public static final int attr246 = 1;
    public static final int attr247 = 23;
    public static final int attr248 = 4;
    public static final int attr249 = 5;
    public static final int attr250 = 13;
    public static final int attr251 = 67;
    public static final int attr252 = 22;
    public static final int attr253 = 13;
    public static final int attr254 = 14;
    public static final int attr255 = 2;
    public static final int attr256 = 3;
    public static final int attr257 = 24;
    public static final int attr258 = 5;
    public static final int attr259 = 6;
    public static final int attr260 = 14;
    public static final int attr261 = 68;
    public static final int attr262 = 23;
    public static final int attr263 = 14;
    public static final int attr264 = 15;
    public static final int attr265 = 25;
    public static final int attr266 = 6;
    public static final int attr267 = 7;
    public static final int attr268 = 15;
    public static final int attr269 = 69;
    public static final int attr270 = 24;
    public static final int attr271 = 15;
    public static final int attr272 = 16;
    public static final int attr273 = 1;
    public static final int attr274 = 0;
    public static final int attr275 = 26;
    public static final int attr276 = 7;
    public static final int attr277 = 8;
    public static final int attr278 = 16;
    public static final int attr279 = 70;
    public static final int attr280 = 25;
    public static final int attr281 = 16;
    public static final int attr282 = 17;
    public static final int attr283 = 2;
    public static final int attr284 = 1;
    public static final int attr285 = 27;
    public static final int attr286 = 8;
    public static final int attr287 = 9;
    public static final int attr288 = 17;
    public static final int attr289 = 71;
    public static final int attr290 = 26;
    public static final int attr291 = 17;
    public static final int attr292 = 18;
    public static final int attr293 = 3;
    public static final int attr294 = 2;
    public static final int attr295 = 28;
    public static final int attr296 = 9;
    public static final int attr297 = 10;
    public static final int attr298 = 18;
    public static final int attr299 = 72;
    public static final int attr300 = 18;
    public static final int attr301 = 19;
    public static final int attr302 = 4;
    public static final int attr303 = 31;
    public static final int attr304 = 10;
    public static final int attr305 = 11;
    public static final int attr306 = 19;
    /**
     * 73 is the highest position held by any attrN field and needs at least 74 entries. Only
     * styleable19, styleable39, styleable40, styleable42 and styleable133 are that long. For
     * styleable133, which has exactly 74 entries, 73 is its final slot.
     */
    public static final int attr307 = 73;
    public static final int attr308 = 19;
    public static final int attr309 = 20;
    public static final int attr310 = 5;
    public static final int attr311 = 0;
    public static final int attr312 = 32;
    public static final int attr313 = 11;
    public static final int attr314 = 12;
    public static final int attr315 = 20;
    public static final int attr316 = 20;
    public static final int attr317 = 21;
    public static final int attr318 = 7;
    public static final int attr319 = 1;
    public static final int attr320 = 33;
    public static final int attr321 = 12;
    public static final int attr322 = 13;
    public static final int attr323 = 21;
    public static final int attr324 = 0;
    public static final int attr325 = 21;
    public static final int attr326 = 22;
    public static final int attr327 = 8;
    public static final int attr328 = 2;
    public static final int attr329 = 34;
    public static final int attr330 = 13;
    public static final int attr331 = 14;
    public static final int attr332 = 22;
    public static final int attr333 = 1;
    /**
     * attr334 and attr335 sit side by side with the same value 0, as attr369 and attr370 do with 4
     * further down. Adjacent fields with equal values are still separate positions for separate
     * arrays, not one constant written twice.
     */
    public static final int attr334 = 0;
    public static final int attr335 = 0;
    public static final int attr336 = 22;
    public static final int attr337 = 23;
    public static final int attr338 = 9;
    public static final int attr339 = 35;
    public static final int attr340 = 14;
    public static final int attr341 = 15;
    public static final int attr342 = 23;
    public static final int attr343 = 2;
    public static final int attr344 = 1;
    public static final int attr345 = 1;
    public static final int attr346 = 23;
    public static final int attr347 = 10;
    public static final int attr348 = 15;
    public static final int attr349 = 16;
    public static final int attr350 = 24;
    public static final int attr351 = 2;
    public static final int attr352 = 2;
    public static final int attr353 = 24;
    public static final int attr354 = 0;
    public static final int attr355 = 0;
    public static final int attr356 = 16;
    public static final int attr357 = 17;
    public static final int attr358 = 25;
    public static final int attr359 = 3;
    public static final int attr360 = 3;
    public static final int attr361 = 25;
    public static final int attr362 = 1;
    public static final int attr363 = 0;
    public static final int attr364 = 1;
    public static final int attr365 = 17;
    public static final int attr366 = 18;
    public static final int attr367 = 26;
    public static final int attr368 = 0;
    public static final int attr369 = 4;
    public static final int attr370 = 4;
    public static final int attr371 = 26;
    public static final int attr372 = 1;
    public static final int attr373 = 2;
    public static final int attr374 = 18;
    public static final int attr375 = 19;
    public static final int attr376 = 27;
    public static final int attr377 = 1;
    public static final int attr378 = 5;
    public static final int attr379 = 5;
    public static final int attr380 = 27;
    public static final int attr381 = 2;
    public static final int attr382 = 3;
    public static final int attr383 = 19;
    public static final int attr384 = 20;
    public static final int attr385 = 28;
    public static final int attr386 = 2;
    public static final int attr387 = 6;
    public static final int attr388 = 6;
    public static final int attr389 = 28;
    public static final int attr390 = 3;
    public static final int attr391 = 4;
    public static final int attr392 = 20;
    public static final int attr393 = 21;
    public static final int attr394 = 29;
    public static final int attr395 = 3;
    public static final int attr396 = 7;
    public static final int attr397 = 7;
    public static final int attr398 = 29;
    public static final int attr399 = 4;
    public static final int attr400 = 0;
    public static final int attr401 = 21;
    public static final int attr402 = 22;
    public static final int attr403 = 30;
    public static final int attr404 = 4;
    public static final int attr405 = 8;
    public static final int attr406 = 8;
    public static final int attr407 = 30;
    public static final int attr408 = 5;
    public static final int attr409 = 22;
    public static final int attr410 = 23;
    public static final int attr411 = 31;
    public static final int attr412 = 5;
    public static final int attr413 = 9;
    public static final int attr414 = 31;
    public static final int attr415 = 6;
    public static final int attr416 = 0;
    public static final int attr417 = 23;
    public static final int attr418 = 24;
    public static final int attr419 = 32;
    public static final int attr420 = 6;
    public static final int attr421 = 10;
    public static final int attr422 = 32;
    public static final int attr423 = 7;
    public static final int attr424 = 1;
    public static final int attr425 = 24;
    public static final int attr426 = 25;
    public static final int attr427 = 33;
    public static final int attr428 = 7;
    public static final int attr429 = 0;
    public static final int attr430 = 11;
    public static final int attr431 = 33;
    public static final int attr432 = 0;
    public static final int attr433 = 8;
    public static final int attr434 = 25;
    public static final int attr435 = 26;
    public static final int attr436 = 34;
    public static final int attr437 = 8;
    public static final int attr438 = 1;
    public static final int attr439 = 12;
    public static final int attr440 = 34;
    public static final int attr441 = 1;
    public static final int attr442 = 9;
    public static final int attr443 = 26;
    public static final int attr444 = 35;
    public static final int attr445 = 2;
    public static final int attr446 = 13;
    public static final int attr447 = 35;
    public static final int attr448 = 2;
    public static final int attr449 = 0;
    public static final int attr450 = 27;
    public static final int attr451 = 0;
    public static final int attr452 = 36;
    public static final int attr453 = 14;
    public static final int attr454 = 36;
    public static final int attr455 = 3;
    public static final int attr456 = 0;
    public static final int attr457 = 28;
    public static final int attr458 = 1;
    /**
     * The last attrN field; its 37, like attr2, fits only the seven arrays of 38 or more entries.
     */
    public static final int attr459 = 37;
    /**
     * Names read by badge/BadgeState: BADGE (after styleable20) is the Material Badge styleable (27
     * attrs in name order), and each name below is the index of the Badge attribute in its comment.
     */
    public static final int AUTO_HIDE = attr5; // autoAdjustToWithinGrandparentBounds
    public static final int BACKGROUND_COLOR = attr4; // backgroundColor
    public static final int GRAVITY = attr7; // badgeGravity
    /**
     * TOP_MARGIN comes from attr13, which is 3, so it reads BADGE[3], which is 2130968657. The
     * attrN fields behind the aliases jump about (attr5, attr4, attr7, attr13, attr3) while the
     * positions they yield rise by one per line.
     */
    public static final int TOP_MARGIN = attr13; // badgeHeight
    public static final int WIDTH = attr3; // badgeRadius
    public static final int TEXT_APPEARANCE = attr11; // badgeShapeAppearance
    public static final int SMALL_TEXT_APPEARANCE = attr18; // badgeShapeAppearanceOverlay
    /**
     * TEXT goes through attr42 to position 7 and reads BADGE[7], which is 2130968662. BADGE[6] is
     * 2130968660, so BADGE ids rise but are not consecutive, and a position cannot be found by
     * subtracting the first id from another.
     */
    public static final int TEXT = attr42; // badgeText
    public static final int BADGE_TEXT_APPEARANCE = attr52; // badgeTextAppearance
    public static final int TEXT_COLOR = attr63; // badgeTextColor
    public static final int BADGE_HEIGHT = attr73; // badgeVerticalPadding
    public static final int BADGE_WIDTH = attr59; // badgeWidePadding
    public static final int START_MARGIN = attr69; // badgeWidth
    public static final int BOTTOM_MARGIN = attr152; // badgeWithTextHeight
    public static final int HEIGHT = attr91; // badgeWithTextRadius
    /**
     * ALTERNATE_TEXT_APPEARANCE takes 15 from attr1, the very first attrN field, and so reads
     * BADGE[15], which is 2130968670.
     */
    public static final int ALTERNATE_TEXT_APPEARANCE = attr1; // badgeWithTextShapeAppearance
    public static final int LARGE_TEXT_APPEARANCE = attr9; // badgeWithTextShapeAppearanceOverlay
    public static final int END_MARGIN = attr15; // badgeWithTextWidth
    public static final int HORIZONTAL_OFFSET = attr23; // horizontalOffset
    public static final int ALT_HORIZONTAL_OFFSET = attr30; // horizontalOffsetWithText
    public static final int EXTRA_OFFSET = attr36; // largeFontVerticalOffsetAdjustment
    /**
     * MAX_CHARACTER_COUNT goes through attr45 to position 21, which is 2130969351. From position
     * 18 onward the BADGE ids leap from 2130968672 to 2130969125, another sign that ids and
     * positions move independently.
     */
    public static final int MAX_CHARACTER_COUNT = attr45; // maxCharacterCount
    public static final int MAX_TEXT_LENGTH = attr236; // maxNumber
    public static final int NUMBER = attr55; // number
    public static final int BADGE_MODE = attr257; // offsetAlignmentMode
    public static final int VERTICAL_OFFSET = attr265; // verticalOffset
    /**
     * ALT_VERTICAL_OFFSET takes 26 from attr275 and reads 2130969765. That is the last valid slot,
     * since BADGE.length is 27.
     */
    public static final int ALT_VERTICAL_OFFSET = attr275; // verticalOffsetWithText
    /**
     * Holds 29 ids, so valid positions run from 0 to 28. A position counts only within its own
     * array: 2130969109 is position 13 here but position 3 in styleable5, so a constant written
     * for one of these arrays reads a different id when used with the other. The six consecutive
     * ids 2130968889 to 2130968894 at positions 3 to 8 here sit at positions 5 to 10 in
     * styleable135.
     */
    public static final int[] styleable1 = new int[]{
            2130968645,
            2130968652,
            2130968653,
            2130968889,
            2130968890,
            2130968891,
            2130968892,
            2130968893,
            2130968894,
            2130968935,
            2130968953,
            2130968954,
            2130968989,
            2130969109,
            2130969117,
            2130969123,
            2130969124,
            2130969128,
            2130969141,
            2130969164,
            2130969293,
            2130969416,
            2130969464,
            2130969474,
            2130969475,
            2130969583,
            2130969587,
            2130969709,
            2130969723
    };
    /**
     * A single id, so only position 0 is valid. The same id 16842931 also opens styleable44,
     * styleable69 and styleable102, each built as a separate array object.
     */
    public static final int[] styleable2 = new int[]{
            16842931
    };
    /**
     * A single id, 16843071. It reappears at position 0 of styleable27 and at position 11 of
     * styleable39.
     */
    public static final int[] styleable3 = new int[]{
            16843071
    };
    /**
     * An empty array has length 0. Java indexing of it at any position, even 0, throws
     * ArrayIndexOutOfBoundsException, so no attrN value can pair with it.
     */
    public static final int[] styleable4 = new int[]{};
    /**
     * Five of its six ids also appear in styleable1, at other positions. Only 2130968792, at
     * position 2, is absent from styleable1.
     */
    public static final int[] styleable5 = new int[]{
            2130968645,
            2130968652,
            2130968792,
            2130969109,
            2130969587,
            2130969723
    };
    public static final int[] styleable6 = new int[]{
            2130969016,
            2130969148
    };
    /**
     * Eight ids, positions 0 to 7. Its first id, 16842994, sits at position 1 in both styleable129
     * and styleable143, so the same attribute takes a different position in each array that lists
     * it.
     */
    public static final int[] styleable7 = new int[]{
            16842994,
            2130968717,
            2130968720,
            2130969282,
            2130969283,
            2130969412,
            2130969532,
            2130969540
    };
    /**
     * Holds the same six ids, in the same order, as styleable124, so any position 0 to 5 means the
     * same id in both. They are still two distinct arrays, so writing into the contents of one
     * does not reach the other.
     */
    public static final int[] styleable8 = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    /**
     * 16843161 is position 1 here but position 0 in styleable10 and in styleable125, which shows
     * again that a position has to be read against the array it was made for.
     */
    public static final int[] styleable9 = new int[]{
            16842960,
            16843161
    };
    public static final int[] styleable10 = new int[]{
            16843161,
            16843849,
            16843850,
            16843851
    };
    public static final int[] styleable11 = new int[]{
            16842964,
            16843919,
            16844096,
            2130968989,
            2130969017,
            2130969271,
            2130969272,
            2130969273,
            2130969573
    };
    /**
     * Its four ids are not consecutive: 2130969566 to 2130969568 are missing between positions 1
     * and 2. Two of those missing ids, 2130969567 and 2130969568, make up styleable81 on their
     * own.
     */
    public static final int[] styleable12 = new int[]{
            2130969564,
            2130969565,
            2130969569,
            2130969570
    };
    public static final int[] styleable13 = new int[]{
            2130969267,
            2130969268,
            2130969269
    };
    /**
     * Empty like styleable4, so no position is valid in it.
     */
    public static final int[] styleable14 = new int[]{};
    public static final int[] styleable15 = new int[]{
            16843033,
            2130969553,
            2130969706,
            2130969707
    };
    public static final int[] styleable16 = new int[]{
            16843074,
            2130969700,
            2130969701,
            2130969702
    };
    /**
     * Seven ids, positions 0 to 6. Its first id, 16842804, is also at position 0 in styleable18,
     * styleable30, styleable87, styleable114, styleable115, styleable134 and styleable136.
     */
    public static final int[] styleable17 = new int[]{
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    /**
     * Holds 22 ids. Its entries at positions 16, 17, 20 and 21 are the final four ids of
     * styleable131, at positions 12 to 15 there. For example, 2130969629 is position 20 here but
     * position 14 in styleable131.
     */
    public static final int[] styleable18 = new int[]{
            16842804,
            2130968638,
            2130968639,
            2130968640,
            2130968641,
            2130968642,
            2130968969,
            2130968970,
            2130968971,
            2130968972,
            2130968974,
            2130968975,
            2130968976,
            2130968977,
            2130968993,
            2130969049,
            2130969088,
            2130969097,
            2130969193,
            2130969275,
            2130969629,
            2130969678
    };
    /**
     * The largest array, with 127 ids at positions 0 to 126. Positions 111 to 126 exist in no
     * other array. Inserting or removing one id near its start would shift up to 126 later
     * positions, and every constant that points past that spot would then read a neighbouring id.
     */
    public static final int[] styleable19 = new int[]{
            16842839,
            16842926,
            2130968576,
            2130968577,
            2130968578,
            2130968579,
            2130968580,
            2130968581,
            2130968582,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968590,
            2130968591,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968596,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968613,
            2130968615,
            2130968616,
            2130968617,
            2130968618,
            2130968636,
            2130968690,
            2130968709,
            2130968710,
            2130968711,
            2130968712,
            2130968713,
            2130968722,
            2130968723,
            2130968740,
            2130968751,
            2130968805,
            2130968806,
            2130968807,
            2130968809,
            2130968810,
            2130968811,
            2130968812,
            2130968837,
            2130968839,
            2130968861,
            2130968904,
            2130968950,
            2130968951,
            2130968952,
            2130968959,
            2130968964,
            2130968982,
            2130968983,
            2130968986,
            2130968987,
            2130968988,
            2130969123,
            2130969139,
            2130969278,
            2130969279,
            2130969280,
            2130969281,
            2130969284,
            2130969285,
            2130969286,
            2130969287,
            2130969288,
            2130969289,
            2130969290,
            2130969291,
            2130969292,
            2130969442,
            2130969443,
            2130969444,
            2130969463,
            2130969465,
            2130969479,
            2130969481,
            2130969482,
            2130969483,
            2130969502,
            2130969503,
            2130969504,
            2130969505,
            2130969550,
            2130969551,
            2130969594,
            2130969652,
            2130969654,
            2130969655,
            2130969656,
            2130969658,
            2130969659,
            2130969660,
            2130969661,
            2130969667,
            2130969668,
            2130969726,
            2130969727,
            2130969729,
            2130969730,
            2130969766,
            2130969775,
            2130969776,
            2130969777,
            2130969778,
            2130969779,
            2130969780,
            2130969781,
            2130969782,
            2130969783,
            2130969784
    };
    /**
     * 27 ids, each position 0 to 26 named by one alias above. Inserting or removing an id shifts
     * every later id down or up by one, so the aliases would read their neighbours' slots unless
     * the attrN fields behind them were renumbered to match.
     */
    public static final int[] styleable20 = new int[]{
            2130968635,
            2130968646,
            2130968656,
            2130968657,
            2130968658,
            2130968659,
            2130968660,
            2130968662,
            2130968663,
            2130968664,
            2130968665,
            2130968666,
            2130968667,
            2130968668,
            2130968669,
            2130968670,
            2130968671,
            2130968672,
            2130969125,
            2130969126,
            2130969192,
            2130969351,
            2130969356,
            2130969422,
            2130969424,
            2130969764,
            2130969765
    };
    /**
     * Assigns the reference, not a copy, so BADGE == styleable20 holds. Since final fixes only the
     * reference, an element written through either name shows through the other.
     */
    public static final int[] BADGE = styleable20;
    public static final int[] styleable21 = new int[]{
            16843065,
            2130969114,
            2130969142,
            2130969147,
            2130969364,
            2130969521,
            2130969523,
            2130969738,
            2130969741,
            2130969748
    };
    public static final int[] styleable22 = new int[]{
            2130968614,
            2130968654,
            2130968989,
            2130969035,
            2130969036,
            2130969037,
            2130969038,
            2130969039,
            2130969040,
            2130969041,
            2130969118,
            2130969361,
            2130969415,
            2130969434,
            2130969436,
            2130969437,
            2130969489
    };
    public static final int[] styleable23 = new int[]{
            16843072,
            2130968881,
            2130969158,
            2130969508,
            2130969516
    };
    /**
     * Shares seven ids with styleable61, but not at the same positions. 2130969298 is position 14
     * here and position 0 in styleable61. styleable61 also lists 2130969439, which this array
     * lacks.
     */
    public static final int[] styleable24 = new int[]{
            16843039,
            16843040,
            16843840,
            2130968654,
            2130968679,
            2130968680,
            2130968681,
            2130968682,
            2130968683,
            2130968685,
            2130968686,
            2130968687,
            2130968688,
            2130969104,
            2130969298,
            2130969299,
            2130969300,
            2130969434,
            2130969436,
            2130969437,
            2130969441,
            2130969508,
            2130969516,
            2130969520
    };
    public static final int[] styleable25 = new int[]{
            2130968621
    };
    public static final int[] styleable26 = new int[]{
            2130969478,
            2130969519
    };
    /**
     * 13 ids, ending with 2130968895, 2130968896, 2130968898, 2130968899 and 2130968901. It skips
     * 2130968897 and 2130968900, so 2130968898 is position 10 here. In styleable117, which lists
     * all seven ids from 2130968895 to 2130968901, the same id is position 3.
     */
    public static final int[] styleable27 = new int[]{
            16843071,
            16843072,
            2130968726,
            2130968727,
            2130968728,
            2130968730,
            2130968731,
            2130968732,
            2130968895,
            2130968896,
            2130968898,
            2130968899,
            2130968901
    };
    public static final int[] styleable28 = new int[]{
            2130968734
    };
    public static final int[] styleable29 = new int[]{
            16843016,
            2130968737,
            2130968738,
            2130968739
    };
    public static final int[] styleable30 = new int[]{
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968743,
            2130968744,
            2130968748,
            2130968749,
            2130968752,
            2130968753,
            2130968754,
            2130968756,
            2130968757,
            2130968758,
            2130968759,
            2130968760,
            2130968761,
            2130968762,
            2130968767,
            2130968768,
            2130968769,
            2130968771,
            2130968785,
            2130968786,
            2130968787,
            2130968788,
            2130968789,
            2130968790,
            2130968791,
            2130969005,
            2130969115,
            2130969129,
            2130969133,
            2130969491,
            2130969508,
            2130969516,
            2130969529,
            2130969669,
            2130969679
    };
    public static final int[] styleable31 = new int[]{
            2130968742,
            2130968763,
            2130968764,
            2130968765,
            2130969506,
            2130969541,
            2130969542
    };
    public static final int[] styleable32 = new int[]{
            2130969143,
            2130969145,
            2130969146
    };
    public static final int[] styleable33 = new int[]{
            2130968781,
            2130968784
    };
    public static final int[] styleable34 = new int[]{
            2130968782,
            2130969329,
            2130969507
    };
    public static final int[] styleable35 = new int[]{
            2130968796,
            2130968797,
            2130968798,
            2130968902,
            2130969019,
            2130969020,
            2130969021,
            2130969022,
            2130969023,
            2130969024,
            2130969025,
            2130969026,
            2130969034,
            2130969099,
            2130969355,
            2130969496,
            2130969498,
            2130969574,
            2130969709,
            2130969711,
            2130969712,
            2130969719,
            2130969722,
            2130969725
    };
    public static final int[] styleable36 = new int[]{
            2130969203,
            2130969204
    };
    /**
     * 16843173 is position 0 here and in styleable59, but position 2 in styleable99.
     */
    public static final int[] styleable37 = new int[]{
            16843173,
            16843551,
            16844359,
            2130968622,
            2130969188
    };
    /**
     * 2130968724 is position 2 here, position 5 in styleable80 and position 0 in styleable83. The
     * first two ids, 16843015 and 2130968714, open styleable80 in the same order.
     */
    public static final int[] styleable38 = new int[]{
            16843015,
            2130968714,
            2130968724,
            2130968725
    };
    /**
     * 109 ids. styleable42 lists the same run but inserts 16843189 and 16843190 after 16843072 and
     * 2130968949 after 2130968885, and drops the final 2130969767. As a result 16843551 is
     * position 13 here but 15 there, and 2130968968 is position 33 here but 36 there, so these two
     * arrays need separate index constants.
     */
    public static final int[] styleable39 = new int[]{
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968627,
            2130968674,
            2130968675,
            2130968676,
            2130968736,
            2130968885,
            2130968968,
            2130969068,
            2130969069,
            2130969070,
            2130969071,
            2130969072,
            2130969073,
            2130969074,
            2130969075,
            2130969076,
            2130969077,
            2130969078,
            2130969079,
            2130969080,
            2130969082,
            2130969083,
            2130969084,
            2130969085,
            2130969086,
            2130969205,
            2130969206,
            2130969207,
            2130969208,
            2130969209,
            2130969210,
            2130969211,
            2130969212,
            2130969213,
            2130969214,
            2130969215,
            2130969216,
            2130969217,
            2130969218,
            2130969219,
            2130969220,
            2130969221,
            2130969222,
            2130969223,
            2130969224,
            2130969225,
            2130969226,
            2130969227,
            2130969228,
            2130969229,
            2130969230,
            2130969231,
            2130969232,
            2130969233,
            2130969234,
            2130969235,
            2130969236,
            2130969237,
            2130969238,
            2130969239,
            2130969240,
            2130969241,
            2130969242,
            2130969243,
            2130969244,
            2130969245,
            2130969246,
            2130969248,
            2130969249,
            2130969253,
            2130969254,
            2130969255,
            2130969256,
            2130969257,
            2130969258,
            2130969406,
            2130969407,
            2130969450,
            2130969457,
            2130969752,
            2130969754,
            2130969767
    };
    /**
     * 90 ids, positions 0 to 89. Its long run starting at 2130969205 also appears in styleable39,
     * styleable42 and styleable67, but each array starts that run at a different position.
     */
    public static final int[] styleable40 = new int[]{
            16842948,
            16842965,
            16842966,
            16842967,
            16842968,
            16842969,
            16842972,
            16843039,
            16843040,
            16843071,
            16843072,
            16843699,
            16843700,
            16843840,
            2130968674,
            2130968675,
            2130968676,
            2130968736,
            2130968882,
            2130968885,
            2130969068,
            2130969069,
            2130969070,
            2130969071,
            2130969072,
            2130969073,
            2130969074,
            2130969075,
            2130969076,
            2130969077,
            2130969078,
            2130969079,
            2130969080,
            2130969082,
            2130969083,
            2130969084,
            2130969085,
            2130969086,
            2130969196,
            2130969205,
            2130969206,
            2130969207,
            2130969208,
            2130969209,
            2130969210,
            2130969211,
            2130969212,
            2130969213,
            2130969214,
            2130969215,
            2130969216,
            2130969217,
            2130969218,
            2130969219,
            2130969220,
            2130969221,
            2130969222,
            2130969223,
            2130969224,
            2130969225,
            2130969226,
            2130969227,
            2130969228,
            2130969229,
            2130969230,
            2130969231,
            2130969232,
            2130969233,
            2130969234,
            2130969235,
            2130969236,
            2130969237,
            2130969238,
            2130969239,
            2130969240,
            2130969241,
            2130969242,
            2130969243,
            2130969244,
            2130969245,
            2130969246,
            2130969248,
            2130969249,
            2130969253,
            2130969254,
            2130969255,
            2130969256,
            2130969257,
            2130969258,
            2130969265
    };
    public static final int[] styleable41 = new int[]{
            2130968887,
            2130969461
    };
    public static final int[] styleable42 = new int[]{
            16842948,
            16842960,
            16842972,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843039,
            16843040,
            16843071,
            16843072,
            16843189,
            16843190,
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843701,
            16843702,
            16843770,
            16843840,
            2130968627,
            2130968674,
            2130968675,
            2130968676,
            2130968736,
            2130968885,
            2130968949,
            2130968968,
            2130969068,
            2130969069,
            2130969070,
            2130969071,
            2130969072,
            2130969073,
            2130969074,
            2130969075,
            2130969076,
            2130969077,
            2130969078,
            2130969079,
            2130969080,
            2130969082,
            2130969083,
            2130969084,
            2130969085,
            2130969086,
            2130969205,
            2130969206,
            2130969207,
            2130969208,
            2130969209,
            2130969210,
            2130969211,
            2130969212,
            2130969213,
            2130969214,
            2130969215,
            2130969216,
            2130969217,
            2130969218,
            2130969219,
            2130969220,
            2130969221,
            2130969222,
            2130969223,
            2130969224,
            2130969225,
            2130969226,
            2130969227,
            2130969228,
            2130969229,
            2130969230,
            2130969231,
            2130969232,
            2130969233,
            2130969234,
            2130969235,
            2130969236,
            2130969237,
            2130969238,
            2130969239,
            2130969240,
            2130969241,
            2130969242,
            2130969243,
            2130969244,
            2130969245,
            2130969246,
            2130969248,
            2130969249,
            2130969253,
            2130969254,
            2130969255,
            2130969256,
            2130969257,
            2130969258,
            2130969406,
            2130969407,
            2130969450,
            2130969457,
            2130969752,
            2130969754
    };
    public static final int[] styleable43 = new int[]{
            2130969187,
            2130969572
    };
    public static final int[] styleable44 = new int[]{
            16842931,
            2130969200,
            2130969201,
            2130969202,
            2130969247,
            2130969259,
            2130969260
    };
    /**
     * Nine ids that skip 2130968935, so the run from 2130968929 to 2130968937 is broken between
     * positions 6 and 7. The skipped id sits at position 9 of styleable1.
     */
    public static final int[] styleable45 = new int[]{
            2130968634,
            2130968929,
            2130968930,
            2130968931,
            2130968932,
            2130968933,
            2130968934,
            2130968936,
            2130968937
    };
    public static final int[] styleable46 = new int[]{
            2130968632,
            2130968633,
            2130968673,
            2130968804,
            2130968973,
            2130969103,
            2130969549,
            2130969681
    };
    /**
     * A single id, 2130968989, which recurs at many positions elsewhere. It is 1 in styleable48, 2
     * in styleable22 and styleable100, 3 in styleable11, 4 in styleable50, 6 in styleable114 and
     * styleable121, 8 in styleable102, 9 in styleable75 and 12 in styleable1.
     */
    public static final int[] styleable47 = new int[]{
            2130968989
    };
    public static final int[] styleable48 = new int[]{
            2130968795,
            2130968989,
            2130969027,
            2130969028,
            2130969115,
            2130969529,
            2130969533
    };
    /**
     * 2130968677 is position 0 here and the only entry of styleable51. This array adds 2130968678
     * at position 1, so position 1 is valid here but not in styleable51.
     */
    public static final int[] styleable49 = new int[]{
            2130968677,
            2130968678
    };
    public static final int[] styleable50 = new int[]{
            16842766,
            2130968654,
            2130968655,
            2130968689,
            2130968989,
            2130969005,
            2130969042,
            2130969043,
            2130969115,
            2130969127,
            2130969353,
            2130969470,
            2130969491,
            2130969508,
            2130969516,
            2130969529,
            2130969760
    };
    public static final int[] styleable51 = new int[]{
            2130968677
    };
    public static final int[] styleable52 = new int[]{
            2130969175,
            2130969276
    };
    public static final int[] styleable53 = new int[]{
            2130969089,
            2130969090,
            2130969091,
            2130969092,
            2130969093,
            2130969094,
            2130969095
    };
    public static final int[] styleable54 = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969087,
            2130969096,
            2130969097,
            2130969098,
            2130969759
    };
    public static final int[] styleable55 = new int[]{
            16843017,
            16843264,
            2130969101
    };
    /**
     * 16842961 is position 2 here but position 1 in styleable57, which lacks the middle id
     * 16842960.
     */
    public static final int[] styleable56 = new int[]{
            16842755,
            16842960,
            16842961
    };
    public static final int[] styleable57 = new int[]{
            16842755,
            16842961
    };
    public static final int[] styleable58 = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    public static final int[] styleable59 = new int[]{
            16843173,
            16844052
    };
    public static final int[] styleable60 = new int[]{
            2130968624,
            2130968708,
            2130968903,
            2130968924,
            2130969432,
            2130969492,
            2130969493,
            2130969494,
            2130969769
    };
    public static final int[] styleable61 = new int[]{
            2130969298,
            2130969299,
            2130969300,
            2130969434,
            2130969436,
            2130969437,
            2130969439,
            2130969441
    };
    /**
     * 18 ids. Positions 1 to 11 here hold exactly the 11 ids of styleable137, in the same order,
     * so position i in styleable137 matches position i + 1 here.
     */
    public static final int[] styleable62 = new int[]{
            16843551,
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968928,
            2130969102,
            2130969406,
            2130969408,
            2130969752,
            2130969754
    };
    /**
     * Its first 16 ids match styleable65 position for position, and the two differ only in the
     * tail. Here position 16 is 2130969771, while in styleable65 position 16 is 2130969770 and
     * 2130969771 moves to 17.
     */
    public static final int[] styleable63 = new int[]{
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968928,
            2130969102,
            2130969406,
            2130969408,
            2130969752,
            2130969754,
            2130969771,
            2130969772,
            2130969773,
            2130969774
    };
    public static final int[] styleable64 = new int[]{
            2130968928,
            2130968968,
            2130969102,
            2130969185,
            2130969408,
            2130969450,
            2130969452,
            2130969453,
            2130969454,
            2130969455,
            2130969543,
            2130969752
    };
    /**
     * Like styleable63 but ending with 2130969770 to 2130969773. An index constant above 15
     * therefore reads different ids in the two arrays, even though both have 20 entries.
     */
    public static final int[] styleable65 = new int[]{
            16843551,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840,
            2130968928,
            2130969102,
            2130969406,
            2130969408,
            2130969752,
            2130969754,
            2130969770,
            2130969771,
            2130969772,
            2130969773
    };
    public static final int[] styleable66 = new int[]{
            2130969102,
            2130969408,
            2130969409,
            2130969410,
            2130969425,
            2130969427,
            2130969428,
            2130969756,
            2130969757,
            2130969758
    };
    public static final int[] styleable67 = new int[]{
            16842948,
            16842996,
            16842997,
            16842999,
            16843000,
            16843001,
            16843002,
            16843701,
            16843702,
            2130968674,
            2130968675,
            2130968676,
            2130968736,
            2130968885,
            2130969205,
            2130969206,
            2130969207,
            2130969208,
            2130969209,
            2130969210,
            2130969211,
            2130969212,
            2130969213,
            2130969214,
            2130969215,
            2130969216,
            2130969217,
            2130969218,
            2130969219,
            2130969220,
            2130969221,
            2130969222,
            2130969223,
            2130969224,
            2130969225,
            2130969226,
            2130969227,
            2130969228,
            2130969229,
            2130969230,
            2130969231,
            2130969232,
            2130969233,
            2130969234,
            2130969235,
            2130969237,
            2130969238,
            2130969239,
            2130969240,
            2130969241,
            2130969242,
            2130969243,
            2130969244,
            2130969245,
            2130969246,
            2130969248,
            2130969249,
            2130969253,
            2130969254,
            2130969255,
            2130969256,
            2130969257,
            2130969258,
            2130969352,
            2130969358,
            2130969363,
            2130969367
    };
    /**
     * 16842948 is position 1 here, behind 16842927. In styleable39, styleable40, styleable42,
     * styleable67, styleable111 and styleable142 the same id is position 0.
     */
    public static final int[] styleable68 = new int[]{
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968954,
            2130968962,
            2130969359,
            2130969527
    };
    public static final int[] styleable69 = new int[]{
            16842931,
            16842996,
            16842997,
            16843137
    };
    public static final int[] styleable70 = new int[]{
            2130969140,
            2130969144,
            2130969747
    };
    public static final int[] styleable71 = new int[]{
            16843436,
            16843437
    };
    public static final int[] styleable72 = new int[]{
            2130968647,
            2130968648,
            2130968649,
            2130968650,
            2130968654
    };
    public static final int[] styleable73 = new int[]{
            2130969301,
            2130969302,
            2130969303,
            2130969304,
            2130969305,
            2130969306
    };
    public static final int[] styleable74 = new int[]{
            16843296,
            16843916,
            2130968981,
            2130969536,
            2130969537,
            2130969538,
            2130969539
    };
    public static final int[] styleable75 = new int[]{
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968654,
            2130968655,
            2130968912,
            2130968989,
            2130969128,
            2130969130,
            2130969131,
            2130969132,
            2130969134,
            2130969135,
            2130969491,
            2130969508,
            2130969516,
            2130969575,
            2130969576,
            2130969724
    };
    public static final int[] styleable76 = new int[]{
            16842766,
            2130968741,
            2130969506,
            2130969542
    };
    public static final int[] styleable77 = new int[]{
            16843277,
            2130968654,
            2130968938,
            2130968939,
            2130968940,
            2130968941,
            2130969421,
            2130969480,
            2130969785,
            2130969786,
            2130969787
    };
    /**
     * 16843191 to 16843194 are positions 0 to 3 here but positions 1 to 4 in styleable75, offset
     * by one.
     */
    public static final int[] styleable78 = new int[]{
            16843191,
            16843192,
            16843193,
            16843194,
            2130969156,
            2130969168,
            2130969169,
            2130969176,
            2130969177,
            2130969182
    };
    public static final int[] styleable79 = new int[]{
            16843237,
            2130968729,
            2130968743,
            2130968745,
            2130968746,
            2130968747,
            2130968748,
            2130969491,
            2130969508,
            2130969516,
            2130969566,
            2130969575,
            2130969576
    };
    public static final int[] styleable80 = new int[]{
            16843015,
            2130968714,
            2130968716,
            2130968718,
            2130968719,
            2130968724,
            2130968735,
            2130968750,
            2130969006,
            2130969013,
            2130969762
    };
    public static final int[] styleable81 = new int[]{
            2130969567,
            2130969568
    };
    public static final int[] styleable82 = new int[]{
            2130968955,
            2130968960,
            2130968961,
            2130968963,
            2130969194
    };
    public static final int[] styleable83 = new int[]{
            2130968724,
            2130969762
    };
    /**
     * These two ids often appear together as a pair elsewhere. They sit at positions 3 and 4 in
     * styleable23, 6 and 7 in styleable101, and 8 and 9 in styleable121.
     */
    public static final int[] styleable84 = new int[]{
            2130969508,
            2130969516
    };
    public static final int[] styleable85 = new int[]{
            2130969685,
            2130969686,
            2130969687,
            2130969688,
            2130969742,
            2130969743,
            2130969744
    };
    /**
     * Differs from styleable87 only at position 0 (16843958 here, 16842804 there). Positions 1 and
     * 2 hold the same ids in both.
     */
    public static final int[] styleable86 = new int[]{
            16843958,
            16844159,
            2130969275
    };
    public static final int[] styleable87 = new int[]{
            16842804,
            16844159,
            2130969275
    };
    public static final int[] styleable88 = new int[]{
            2130968654,
            2130968783,
            2130969186
    };
    public static final int[] styleable89 = new int[]{
            2130969294,
            2130969296,
            2130969415,
            2130969584,
            2130969710
    };
    public static final int[] styleable90 = new int[]{
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    public static final int[] styleable91 = new int[]{
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968589,
            2130968609,
            2130968611,
            2130968623,
            2130968888,
            2130969134,
            2130969135,
            2130969423,
            2130969522,
            2130969732
    };
    public static final int[] styleable92 = new int[]{
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969469,
            2130969577
    };
    public static final int[] styleable93 = new int[]{
            2130969368,
            2130969369,
            2130969370,
            2130969371,
            2130969372,
            2130969373
    };
    public static final int[] styleable94 = new int[]{
            2130968627,
            2130968968,
            2130969405,
            2130969407,
            2130969450,
            2130969752
    };
    public static final int[] styleable95 = new int[]{
            2130969426,
            2130969429
    };
    public static final int[] styleable96 = new int[]{
            2130968630,
            2130968925,
            2130969196,
            2130969374,
            2130969406,
            2130969530
    };
    public static final int[] styleable97 = new int[]{
            2130968942,
            2130969197
    };
    public static final int[] styleable98 = new int[]{
            2130969626,
            2130969627,
            2130969628
    };
    public static final int[] styleable99 = new int[]{
            16843093,
            16843097,
            16843173,
            2130969297,
            2130969508
    };
    public static final int[] styleable100 = new int[]{
            2130968612,
            2130968654,
            2130968989,
            2130969154,
            2130969155,
            2130969160,
            2130969161,
            2130969165,
            2130969166,
            2130969167,
            2130969179,
            2130969180,
            2130969181,
            2130969182,
            2130969191,
            2130969360
    };
    public static final int[] styleable101 = new int[]{
            2130969108,
            2130969163,
            2130969362,
            2130969434,
            2130969439,
            2130969441,
            2130969508,
            2130969516
    };
    public static final int[] styleable102 = new int[]{
            16842931,
            16842964,
            16842973,
            16843039,
            2130968692,
            2130968960,
            2130968961,
            2130968979,
            2130968989,
            2130969108,
            2130969155,
            2130969157,
            2130969159,
            2130969160,
            2130969161,
            2130969162,
            2130969167,
            2130969168,
            2130969169,
            2130969170,
            2130969171,
            2130969172,
            2130969173,
            2130969174,
            2130969178,
            2130969180,
            2130969182,
            2130969183,
            2130969360,
            2130969508,
            2130969516,
            2130969578,
            2130969579,
            2130969580,
            2130969581,
            2130969733
    };
    public static final int[] styleable103 = new int[]{
            2130968780,
            2130969625
    };
    public static final int[] styleable104 = new int[]{
            2130968965,
            2130968966,
            2130968967,
            2130969274,
            2130969348,
            2130969357,
            2130969411,
            2130969419,
            2130969430,
            2130969734,
            2130969735,
            2130969736
    };
    public static final int[] styleable105 = new int[]{
            16843126,
            16843465,
            2130969431
    };
    public static final int[] styleable106 = new int[]{
            2130969563
    };
    public static final int[] styleable107 = new int[]{
            16842972,
            16843551,
            2130969236,
            2130969406,
            2130969767
    };
    public static final int[] styleable108 = new int[]{
            2130969329
    };
    public static final int[] styleable109 = new int[]{
            2130969365,
            2130969763
    };
    public static final int[] styleable110 = new int[]{
            2130969433,
            2130969440
    };
    public static final int[] styleable111 = new int[]{
            16842948,
            16842987,
            16842993,
            2130969044,
            2130969045,
            2130969046,
            2130969047,
            2130969048,
            2130969198,
            2130969490,
            2130969548,
            2130969554
    };
    public static final int[] styleable112 = new int[]{
            2130969149
    };
    public static final int[] styleable113 = new int[]{
            2130968684
    };
    public static final int[] styleable114 = new int[]{
            16842804,
            16843087,
            16843088,
            2130968654,
            2130968943,
            2130968945,
            2130968989,
            2130969100,
            2130969116,
            2130969415,
            2130969575,
            2130969576,
            2130969708
    };
    public static final int[] styleable115 = new int[]{
            16842804,
            16842970,
            16843039,
            16843087,
            16843088,
            16843296,
            16843364,
            2130968625,
            2130968626,
            2130968637,
            2130968644,
            2130968654,
            2130968785,
            2130968880,
            2130968944,
            2130969105,
            2130969108,
            2130969116,
            2130969136,
            2130969195,
            2130969476,
            2130969477,
            2130969499,
            2130969500,
            2130969501,
            2130969582,
            2130969591,
            2130969761,
            2130969768
    };
    /**
     * Ten ids, 2130968907 to 2130968917, skipping 2130968912. Positions after 4 are therefore one
     * less than a plain offset from the first id would give: 2130968913 is position 5, not 6.
     */
    public static final int[] styleable116 = new int[]{
            2130968907,
            2130968908,
            2130968909,
            2130968910,
            2130968911,
            2130968913,
            2130968914,
            2130968915,
            2130968916,
            2130968917
    };
    /**
     * Seven consecutive ids, 2130968895 to 2130968901, at positions 0 to 6, followed by four ids
     * that also appear elsewhere.
     */
    public static final int[] styleable117 = new int[]{
            2130968895,
            2130968896,
            2130968897,
            2130968898,
            2130968899,
            2130968900,
            2130968901,
            2130969508,
            2130969516,
            2130969575,
            2130969576
    };
    public static final int[] styleable118 = new int[]{
            16843039,
            16843040,
            16843840,
            2130968654,
            2130968679,
            2130968906,
            2130969508,
            2130969516
    };
    public static final int[] styleable119 = new int[]{
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969106,
            2130969107,
            2130969189,
            2130969190,
            2130969366,
            2130969682,
            2130969683,
            2130969684,
            2130969689,
            2130969690,
            2130969691,
            2130969695,
            2130969696,
            2130969697,
            2130969698,
            2130969699,
            2130969703,
            2130969704,
            2130969705,
            2130969738,
            2130969739,
            2130969740,
            2130969745,
            2130969746,
            2130969747
    };
    public static final int[] styleable120 = new int[]{
            2130969545,
            2130969546,
            2130969547
    };
    public static final int[] styleable121 = new int[]{
            16843039,
            2130968610,
            2130968628,
            2130968651,
            2130968654,
            2130968655,
            2130968989,
            2130969349,
            2130969508,
            2130969516
    };
    public static final int[] styleable122 = new int[]{
            16842930,
            16843126,
            16843131,
            16843362,
            2130969464
    };
    public static final int[] styleable123 = new int[]{
            16842960,
            2130968886
    };
    /**
     * A second array with the ids of styleable8. Position i reads the same id in both, but they
     * are separate objects.
     */
    public static final int[] styleable124 = new int[]{
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public static final int[] styleable125 = new int[]{
            16843161
    };
    public static final int[] styleable126 = new int[]{
            2130968946
    };
    public static final int[] styleable127 = new int[]{
            16843044,
            16843045,
            16843074,
            2130969531,
            2130969552,
            2130969592,
            2130969593,
            2130969595,
            2130969692,
            2130969693,
            2130969694,
            2130969737,
            2130969749,
            2130969750
    };
    /**
     * A single id, 2130969762. It is the last entry, position 10, of styleable80, and position 1
     * of styleable83.
     */
    public static final int[] styleable128 = new int[]{
            2130969762
    };
    public static final int[] styleable129 = new int[]{
            16842754,
            16842994,
            16843087
    };
    /**
     * 27 ids covering 2130969596 to 2130969624 but skipping 2130969618 and 2130969621. So
     * 2130969619 is position 22, and 2130969622 is position 24 rather than 26.
     */
    public static final int[] styleable130 = new int[]{
            2130969596,
            2130969597,
            2130969598,
            2130969599,
            2130969600,
            2130969601,
            2130969602,
            2130969603,
            2130969604,
            2130969605,
            2130969606,
            2130969607,
            2130969608,
            2130969609,
            2130969610,
            2130969611,
            2130969612,
            2130969613,
            2130969614,
            2130969615,
            2130969616,
            2130969617,
            2130969619,
            2130969620,
            2130969622,
            2130969623,
            2130969624
    };
    public static final int[] styleable131 = new int[]{
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969088,
            2130969097,
            2130969629,
            2130969678
    };
    public static final int[] styleable132 = new int[]{
            2130969673
    };
    /**
     * 74 ids. It is the shortest array that still admits attr307's position 73, which lands on its
     * final entry, 2130969590.
     */
    public static final int[] styleable133 = new int[]{
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130968697,
            2130968698,
            2130968699,
            2130968700,
            2130968701,
            2130968702,
            2130968703,
            2130968704,
            2130968705,
            2130968706,
            2130968707,
            2130968918,
            2130968919,
            2130968920,
            2130968921,
            2130968922,
            2130968923,
            2130968926,
            2130968927,
            2130968995,
            2130968996,
            2130968997,
            2130968998,
            2130968999,
            2130969000,
            2130969001,
            2130969002,
            2130969007,
            2130969008,
            2130969009,
            2130969010,
            2130969011,
            2130969012,
            2130969014,
            2130969015,
            2130969018,
            2130969110,
            2130969111,
            2130969112,
            2130969113,
            2130969119,
            2130969120,
            2130969121,
            2130969122,
            2130969445,
            2130969446,
            2130969447,
            2130969448,
            2130969449,
            2130969458,
            2130969459,
            2130969460,
            2130969466,
            2130969467,
            2130969468,
            2130969508,
            2130969516,
            2130969556,
            2130969557,
            2130969558,
            2130969559,
            2130969560,
            2130969561,
            2130969562,
            2130969588,
            2130969589,
            2130969590
    };
    public static final int[] styleable134 = new int[]{
            16842804,
            2130969003,
            2130969004
    };
    public static final int[] styleable135 = new int[]{
            16842927,
            16843072,
            2130968715,
            2130968793,
            2130968794,
            2130968889,
            2130968890,
            2130968891,
            2130968892,
            2130968893,
            2130968894,
            2130969293,
            2130969295,
            2130969350,
            2130969360,
            2130969413,
            2130969414,
            2130969464,
            2130969583,
            2130969585,
            2130969586,
            2130969709,
            2130969713,
            2130969714,
            2130969715,
            2130969716,
            2130969717,
            2130969718,
            2130969720,
            2130969721
    };
    public static final int[] styleable136 = new int[]{
            16842804,
            16842904,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968654,
            2130969528
    };
    public static final int[] styleable137 = new int[]{
            16843552,
            16843553,
            16843554,
            16843555,
            16843556,
            16843557,
            16843558,
            16843559,
            16843560,
            16843770,
            16843840
    };
    public static final int[] styleable138 = new int[]{
            16842960,
            2130968643,
            2130968883,
            2130968884,
            2130968984,
            2130969197,
            2130969403,
            2130969450,
            2130969555,
            2130969751,
            2130969753
    };
    /**
     * Starts with 2130968886, which is also position 1 of styleable123.
     */
    public static final int[] styleable139 = new int[]{
            2130968886,
            2130969485,
            2130969486,
            2130969487,
            2130969488
    };
    public static final int[] styleable140 = new int[]{
            16842752,
            16842970,
            2130969435,
            2130969438,
            2130969680
    };
    /**
     * Its three ids are positions 0, 6 and 7 of styleable75, so here they occupy consecutive
     * positions that are spread apart there.
     */
    public static final int[] styleable141 = new int[]{
            16842964,
            2130968654,
            2130968655
    };
    /**
     * A single id, 16842948, the same id that opens styleable39, styleable40, styleable42,
     * styleable67 and styleable111.
     */
    public static final int[] styleable142 = new int[]{
            16842948
    };
    /**
     * 16842960 is position 0 here and in styleable123, but position 1 in styleable9, styleable39,
     * styleable42, styleable56 and styleable90. 16842994 follows at position 1, as it does in
     * styleable129.
     */
    public static final int[] styleable143 = new int[]{
            16842960,
            16842994,
            16842995
    };
}
