/*
 * Declares ViewIds, a final class that only holds public static final int fields, each naming one
 * view, layout, widget state or tag id. There are no methods and no mutable state, so callers just
 * read the fields. The values come three ways. Decimal literals run from 2131361792 (ALT, which is
 * 0x7f0a0000 in hex) up to 2131365640 (zest_SubmitBtn). One stretch uses hex literals, and another
 * copies the field of the same name in R.id. Within the literal runs the values climb by one and
 * largely follow case-sensitive character-code order of the names. Because the literal fields are
 * constant variables, the compiler inlines them, so callers must be recompiled when a value
 * changes.
 */
package co.miderel.mahindraholidays;

// View resource identifiers.
public final class ViewIds {
	/**
	 * ALT is the lowest value in the class, 0x7f0a0000 in hex. Subtracting 2131361792 from any
	 * literal gives its offset: TOP_START at 2131361812 sits at offset 20, and zest_SubmitBtn at
	 * 2131365640 sits at offset 3848, so the class spans 3849 consecutive numbers.
	 */
	public static final int ALT = 2131361792;

	/**
	 * BOTTOM_END and BOTTOM_START take 2131361793 and 2131361794. The names differ only in the
	 * letter after the underscore, and 'E' sorts before 'S'. TOP_END and TOP_START, at 2131361811
	 * and 2131361812, follow the same rule.
	 */
	public static final int BOTTOM_END = 2131361793;

	public static final int BOTTOM_START = 2131361794;

	/**
	 * CTRL gets 2131361795, directly after BOTTOM_START, because 'B' precedes 'C' at the first
	 * character. The other all-caps names, FUNCTION, META, SHIFT and SYM, land at 2131361801,
	 * 2131361802, 2131361805 and 2131361809. They are spread apart by the mixed-case names that
	 * sort between them.
	 */
	public static final int CTRL = 2131361795;

	/**
	 * CardViewGfPayment comes after CTRL even though 'a' precedes 't' in the alphabet. The order
	 * uses character codes, and uppercase 'T' (84) is below lowercase 'a' (97). The 21 names that
	 * start with a capital fill 2131361792 through 2131361812.
	 */
	public static final int CardViewGfPayment = 2131361796;

	/**
	 * CardViewGfPayment and CardViewIefPayment, at 2131361796 and 2131361797, first differ at the
	 * ninth character. 'G' sorts before 'I', so the two stay adjacent.
	 */
	public static final int CardViewIefPayment = 2131361797;

	/**
	 * CustomTextViewGray at 2131361798 precedes EtPlaceOfIssue at 2131361799. Only the first
	 * characters, 'C' against 'E', decide that order.
	 */
	public static final int CustomTextViewGray = 2131361798;

	/**
	 * EtPlaceOfIssue starts with a capital E, so it sorts among the capitalised names near ALT.
	 * That puts it far from the lowercase etX and et_ fields, which start at 0x7f0a022a. Field
	 * names are case-sensitive, so a lowercase spelling would not reach this field.
	 */
	public static final int EtPlaceOfIssue = 2131361799;

	/**
	 * ExclationTitle takes 2131361800, one after EtPlaceOfIssue, because 'x' (120) is above 't'
	 * (116) at the second character.
	 */
	public static final int ExclationTitle = 2131361800;

	/**
	 * FUNCTION at 2131361801 follows ExclationTitle. Both start with a capital, and 'F' comes
	 * after 'E' whatever the case of the letters behind it.
	 */
	public static final int FUNCTION = 2131361801;

	/**
	 * META at 2131361802 and NO_DEBUG at 2131361803 are neighbours. No capitalised name shown here
	 * begins with a letter that would sort between 'M' and 'N'.
	 */
	public static final int META = 2131361802;

	public static final int NO_DEBUG = 2131361803;

	/**
	 * RlLayHardCopyRequest takes 2131361804. Its second character 'l' is lowercase, but it still
	 * precedes SHIFT because its first character 'R' is below 'S'.
	 */
	public static final int RlLayHardCopyRequest = 2131361804;

	/**
	 * SHIFT at 2131361805 sorts before SHOW_ALL at 2131361806 at the third character, where 'I'
	 * comes before 'O'.
	 */
	public static final int SHIFT = 2131361805;

	/**
	 * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 2131361806 to 2131361808. SHOW_PATH precedes
	 * SHOW_PROGRESS because 'A' is below 'R' at the seventh character.
	 */
	public static final int SHOW_ALL = 2131361806;

	public static final int SHOW_PATH = 2131361807;

	public static final int SHOW_PROGRESS = 2131361808;

	/**
	 * SYM at 2131361809 precedes SliderDots at 2131361810 because uppercase 'Y' (89) is below
	 * lowercase 'l' (108). This is the same rule that put CTRL ahead of CardViewGfPayment.
	 */
	public static final int SYM = 2131361809;

	/**
	 * SliderDots differs from sliderDots (2131364053, further down) only in the case of the first
	 * letter. They are two separate fields whose values are 2243 apart, so using the wrong
	 * spelling compiles and yields a different id.
	 */
	public static final int SliderDots = 2131361810;

	/**
	 * TOP_END and TOP_START, at 2131361811 and 2131361812, close the run of capitalised names that
	 * began at ALT. The next value, 2131361813, goes to aboutRootRl, the first lowercase name.
	 */
	public static final int TOP_END = 2131361811;

	public static final int TOP_START = 2131361812;

	/**
	 * aboutRootRl, at offset 21 from ALT, opens the lowercase names. The decimal literals keep
	 * climbing by one through cta_linear_layout at 2131362235, which makes 444 constants counted
	 * from ALT before the hex literals take over.
	 */
	public static final int aboutRootRl = 2131361813;

	/**
	 * accelerate at 2131361814 precedes accelerateDecelerate at 2131361815 because a name that is
	 * a prefix of a longer one sorts first. The same rule places add ahead of add_adult_btn and
	 * close ahead of close_button.
	 */
	public static final int accelerate = 2131361814;

	public static final int accelerateDecelerate = 2131361815;

	/**
	 * accessibility_action_clickable_span and accessibility_actions take 2131361816 and
	 * 2131361817. After the shared prefix accessibility_action, '_' (95) sorts below 's' (115).
	 */
	public static final int accessibility_action_clickable_span = 2131361816;

	public static final int accessibility_actions = 2131361817;

	/**
	 * accessibility_collection at 2131361818 precedes accessibility_collection_item at 2131361819
	 * by the prefix rule.
	 */
	public static final int accessibility_collection = 2131361818;

	public static final int accessibility_collection_item = 2131361819;

	/**
	 * The 32 accessibility_custom_action_ fields, _0 through _31, take 2131361820 to 2131361851 in
	 * string order rather than numeric order. _0 is 2131361820 and _1 is 2131361821. Then _10 to
	 * _19 come before _2.
	 */
	public static final int accessibility_custom_action_0 = 2131361820;

	public static final int accessibility_custom_action_1 = 2131361821;

	/**
	 * accessibility_custom_action_10 is 2131361822, one above _1. Names compare character by
	 * character, and "_10" ranks ahead of "_2". The ten names _10 to _19 occupy 2131361822 to
	 * 2131361831.
	 */
	public static final int accessibility_custom_action_10 = 2131361822;

	public static final int accessibility_custom_action_11 = 2131361823;

	public static final int accessibility_custom_action_12 = 2131361824;

	public static final int accessibility_custom_action_13 = 2131361825;

	public static final int accessibility_custom_action_14 = 2131361826;

	public static final int accessibility_custom_action_15 = 2131361827;

	public static final int accessibility_custom_action_16 = 2131361828;

	public static final int accessibility_custom_action_17 = 2131361829;

	public static final int accessibility_custom_action_18 = 2131361830;

	public static final int accessibility_custom_action_19 = 2131361831;

	/**
	 * accessibility_custom_action_2 is 2131361832, twelve above _0. Computing _0 + 2 would give
	 * 2131361822, which is _10. An index therefore cannot be turned into one of these ids by
	 * adding it to _0; the field has to be chosen by name.
	 */
	public static final int accessibility_custom_action_2 = 2131361832;

	/**
	 * _20 to _29 take 2131361833 to 2131361842. They sit between _2 and _3 for the same
	 * string-order reason.
	 */
	public static final int accessibility_custom_action_20 = 2131361833;

	public static final int accessibility_custom_action_21 = 2131361834;

	public static final int accessibility_custom_action_22 = 2131361835;

	public static final int accessibility_custom_action_23 = 2131361836;

	public static final int accessibility_custom_action_24 = 2131361837;

	public static final int accessibility_custom_action_25 = 2131361838;

	public static final int accessibility_custom_action_26 = 2131361839;

	public static final int accessibility_custom_action_27 = 2131361840;

	public static final int accessibility_custom_action_28 = 2131361841;

	public static final int accessibility_custom_action_29 = 2131361842;

	/**
	 * accessibility_custom_action_3 is 2131361843. _30 and _31, at 2131361844 and 2131361845,
	 * follow it directly rather than closing the group.
	 */
	public static final int accessibility_custom_action_3 = 2131361843;

	public static final int accessibility_custom_action_30 = 2131361844;

	public static final int accessibility_custom_action_31 = 2131361845;

	/**
	 * _4 resumes at 2131361846 after the two-digit _30 and _31. So the group ends at _9 with
	 * 2131361851, not at _31.
	 */
	public static final int accessibility_custom_action_4 = 2131361846;

	public static final int accessibility_custom_action_5 = 2131361847;

	public static final int accessibility_custom_action_6 = 2131361848;

	public static final int accessibility_custom_action_7 = 2131361849;

	public static final int accessibility_custom_action_8 = 2131361850;

	/**
	 * accessibility_custom_action_9 closes the group at 2131361851, the 32nd value counted from _0
	 * at 2131361820.
	 */
	public static final int accessibility_custom_action_9 = 2131361851;

	/**
	 * The six accessibility_ properties, hint, label, links, role, state and value, take
	 * 2131361852 to 2131361857 in alphabetical order, right after the custom actions.
	 */
	public static final int accessibility_hint = 2131361852;

	public static final int accessibility_label = 2131361853;

	public static final int accessibility_links = 2131361854;

	public static final int accessibility_role = 2131361855;

	public static final int accessibility_state = 2131361856;

	public static final int accessibility_value = 2131361857;

	/**
	 * account at 2131361858 sorts after every accessibility_ name because 'o' is above 'c' at the
	 * third character.
	 */
	public static final int account = 2131361858;

	/**
	 * action0 at 2131361859 precedes actionDown at 2131361860 because the digit '0' (48) is below
	 * uppercase 'D' (68).
	 */
	public static final int action0 = 2131361859;

	/**
	 * actionDown, actionDownUp and actionUp take 2131361860 to 2131361862. actionDown comes first
	 * as a prefix of actionDownUp.
	 */
	public static final int actionDown = 2131361860;

	public static final int actionDownUp = 2131361861;

	public static final int actionUp = 2131361862;

	/**
	 * The eight action_bar fields take 2131361863 to 2131361870. The camel-case actionUp at
	 * 2131361862 precedes them because uppercase letters sort below the underscore.
	 */
	public static final int action_bar = 2131361863;

	public static final int action_bar_activity_content = 2131361864;

	public static final int action_bar_container = 2131361865;

	public static final int action_bar_gradient = 2131361866;

	public static final int action_bar_root = 2131361867;

	public static final int action_bar_spinner = 2131361868;

	public static final int action_bar_subtitle = 2131361869;

	public static final int action_bar_title = 2131361870;

	/**
	 * action_container through action_text (2131361871 to 2131361880) continue after
	 * action_bar_title. action_bar_ ends first because 'b' precedes 'c'.
	 */
	public static final int action_container = 2131361871;

	public static final int action_context_bar = 2131361872;

	public static final int action_divider = 2131361873;

	public static final int action_image = 2131361874;

	public static final int action_menu_divider = 2131361875;

	public static final int action_menu_presenter = 2131361876;

	/**
	 * action_mode_bar at 2131361877 and action_mode_bar_stub at 2131361878 are adjacent by the
	 * prefix rule. action_mode_close_button follows at 2131361879.
	 */
	public static final int action_mode_bar = 2131361877;

	public static final int action_mode_bar_stub = 2131361878;

	public static final int action_mode_close_button = 2131361879;

	public static final int action_text = 2131361880;

	/**
	 * actions at 2131361881 sorts after every action_ name because '_' is below 's'. It is not
	 * grouped with action0 at 2131361859.
	 */
	public static final int actions = 2131361881;

	/**
	 * The three activity_ fields take 2131361882 to 2131361884. activity_cancel_booking precedes
	 * activity_chooser_view_content at the tenth character, 'a' before 'h'.
	 */
	public static final int activity_cancel_booking = 2131361882;

	public static final int activity_chooser_view_content = 2131361883;

	public static final int activity_download_cv = 2131361884;

	/**
	 * The four adapterExploreOffer fields (Count, Detail, Gift, Title) sit at 2131361885 to
	 * 2131361888. The explore prefix reappears in the hex run at 0x7f0a025d onward.
	 */
	public static final int adapterExploreOfferCountTv = 2131361885;

	public static final int adapterExploreOfferDetailTv = 2131361886;

	public static final int adapterExploreOfferGiftIv = 2131361887;

	public static final int adapterExploreOfferTitleTv = 2131361888;

	/**
	 * add at 2131361889 precedes add_adult_btn at 2131361890 and add_child_btn at 2131361891. A
	 * name that is a prefix of another sorts first.
	 */
	public static final int add = 2131361889;

	public static final int add_adult_btn = 2131361890;

	public static final int add_child_btn = 2131361891;

	/**
	 * adjust_height and adjust_width take 2131361892 and 2131361893. height and width themselves
	 * are separate fields at 0x7f0a0337 and 2131365624.
	 */
	public static final int adjust_height = 2131361892;

	public static final int adjust_width = 2131361893;

	public static final int adult_view = 2131361894;

	/**
	 * alertTitle at 2131361895 precedes alert_desc at 2131361896 because uppercase 'T' (84) is
	 * below '_' (95).
	 */
	public static final int alertTitle = 2131361895;

	public static final int alert_desc = 2131361896;

	public static final int aligned = 2131361897;

	/**
	 * all, allStates and always take 2131361898 to 2131361900. all comes first as a prefix of
	 * allStates, and allStates precedes always because 'l' is below 'w'.
	 */
	public static final int all = 2131361898;

	public static final int allStates = 2131361899;

	public static final int always = 2131361900;

	public static final int ami_root = 2131361901;

	/**
	 * amt_payable_after_due_date takes 2131361902, after ami_root at 2131361901, because 't' is
	 * above 'i' at the third character.
	 */
	public static final int amt_payable_after_due_date = 2131361902;

	/**
	 * animateToEnd at 2131361903 and animateToStart at 2131361904 mirror autoCompleteToEnd and
	 * autoCompleteToStart at 2131361930 and 2131361931. All four are separate fields.
	 */
	public static final int animateToEnd = 2131361903;

	public static final int animateToStart = 2131361904;

	public static final int anoyn_switch = 2131361905;

	public static final int ans_group = 2131361906;

	/**
	 * antiClockwise at 2131361907, clockwise at 2131362162 and counterclockwise at 2131362213 are
	 * three separate values placed by their spelling. A test against one of them does not match
	 * the others.
	 */
	public static final int antiClockwise = 2131361907;

	/**
	 * anticipate at 2131361908 precedes anticipateOvershoot at 2131361909 by the prefix rule. The
	 * standalone overshoot is 2131363468.
	 */
	public static final int anticipate = 2131361908;

	public static final int anticipateOvershoot = 2131361909;

	/**
	 * appCompatTextView through appCompatTextView4 take 2131361910 to 2131361913. The unnumbered
	 * base name comes first, then 2, 3 and 4.
	 */
	public static final int appCompatTextView = 2131361910;

	public static final int appCompatTextView2 = 2131361911;

	public static final int appCompatTextView3 = 2131361912;

	public static final int appCompatTextView4 = 2131361913;

	/**
	 * app_background, app_bar_layout and app_name take 2131361914 to 2131361916, and appbar takes
	 * 2131361917. The underscore forms sort first because '_' is below 'b', so app_bar_layout and
	 * appbar are two fields two apart.
	 */
	public static final int app_background = 2131361914;

	public static final int app_bar_layout = 2131361915;

	public static final int app_name = 2131361916;

	public static final int appbar = 2131361917;

	/**
	 * arc, arrow and arrowFaq take 2131361918 to 2131361920. arrow precedes arrowFaq as its
	 * prefix.
	 */
	public static final int arc = 2131361918;

	public static final int arrow = 2131361919;

	public static final int arrowFaq = 2131361920;

	/**
	 * asConfigured at 2131361921 precedes async at 2131361922 because uppercase 'C' is below
	 * lowercase 'y'.
	 */
	public static final int asConfigured = 2131361921;

	public static final int async = 2131361922;

	/**
	 * The five attach fields take 2131361923 to 2131361927. attach_image_name and
	 * attach_image_size lead because '_' sorts below 'm' in attachment.
	 */
	public static final int attach_image_name = 2131361923;

	public static final int attach_image_size = 2131361924;

	public static final int attachment = 2131361925;

	public static final int attachment_layout = 2131361926;

	public static final int attachments_title = 2131361927;

	/**
	 * auto at 2131361928 is followed by autoComplete and its ToEnd and ToStart forms at 2131361929
	 * to 2131361931. auto_debit_card at 2131361932 comes after them because uppercase 'C' is below
	 * '_'.
	 */
	public static final int auto = 2131361928;

	public static final int autoComplete = 2131361929;

	public static final int autoCompleteToEnd = 2131361930;

	public static final int autoCompleteToStart = 2131361931;

	public static final int auto_debit_card = 2131361932;

	/**
	 * The four autofill_inline_suggestion_ fields take 2131361933 to 2131361936: end_icon,
	 * start_icon, subtitle and title.
	 */
	public static final int autofill_inline_suggestion_end_icon = 2131361933;

	public static final int autofill_inline_suggestion_start_icon = 2131361934;

	public static final int autofill_inline_suggestion_subtitle = 2131361935;

	public static final int autofill_inline_suggestion_title = 2131361936;

	/**
	 * automatic at 2131361937 sorts after autofill_ because 'm' is above 'f' at the fifth
	 * character.
	 */
	public static final int automatic = 2131361937;

	/**
	 * b_arrow, b_blur and b_scribble (2131361938 to 2131361940) precede backArrow at 2131361941
	 * because '_' is below 'a'.
	 */
	public static final int b_arrow = 2131361938;

	public static final int b_blur = 2131361939;

	public static final int b_scribble = 2131361940;

	/**
	 * backArrow, backTv1 to backTv3 and back_btn take 2131361941 to 2131361945. The camel forms
	 * lead because uppercase letters sort below '_'.
	 */
	public static final int backArrow = 2131361941;

	public static final int backTv1 = 2131361942;

	public static final int backTv2 = 2131361943;

	public static final int backTv3 = 2131361944;

	public static final int back_btn = 2131361945;

	/**
	 * background at 2131361946 precedes backgroundImage at 2131361947 by the prefix rule.
	 */
	public static final int background = 2131361946;

	public static final int backgroundImage = 2131361947;

	/**
	 * barrier at 2131361948 is followed by barrier1 to barrier6 at 2131361949 to 2131361954. The
	 * digits sort below uppercase letters, so barrierCancel comes after them at 2131361955.
	 */
	public static final int barrier = 2131361948;

	public static final int barrier1 = 2131361949;

	public static final int barrier2 = 2131361950;

	public static final int barrier3 = 2131361951;

	public static final int barrier4 = 2131361952;

	public static final int barrier5 = 2131361953;

	public static final int barrier6 = 2131361954;

	public static final int barrierCancel = 2131361955;

	/**
	 * barrierCancel_bck at 2131361956 and barrierDelete_back at 2131361958 end in different
	 * suffixes. Code that builds one name from the other by string change would not find a field.
	 */
	public static final int barrierCancel_bck = 2131361956;

	public static final int barrierDelete = 2131361957;

	public static final int barrierDelete_back = 2131361958;

	/**
	 * baseline at 2131361959 comes before bck_grp at 2131361960 because 'a' is below 'c' at the
	 * second character.
	 */
	public static final int baseline = 2131361959;

	public static final int bck_grp = 2131361960;

	/**
	 * beginOnFirstDraw at 2131361961 precedes beginning at 2131361962 because uppercase 'O' (79)
	 * is below lowercase 'n' (110).
	 */
	public static final int beginOnFirstDraw = 2131361961;

	public static final int beginning = 2131361962;

	/**
	 * The four benefits fields (ArrowIv, ChildTv, HeaderTv, Rl) take 2131361963 to 2131361966 in
	 * the order of the letter after the prefix.
	 */
	public static final int benefitsArrowIv = 2131361963;

	public static final int benefitsChildTv = 2131361964;

	public static final int benefitsHeaderTv = 2131361965;

	public static final int benefitsRl = 2131361966;

	public static final int bestChoice = 2131361967;

	public static final int big_image = 2131361968;

	/**
	 * blankRl and blankRlAsf (2131361969, 2131361970) precede blank_layout at 2131361971 because
	 * uppercase 'R' sorts below '_'.
	 */
	public static final int blankRl = 2131361969;

	public static final int blankRlAsf = 2131361970;

	public static final int blank_layout = 2131361971;

	public static final int blocking = 2131361972;

	public static final int blurView = 2131361973;

	public static final int body_linear_layout = 2131361974;

	/**
	 * bold takes 2131361975. The related names italic and inward are copied from R.id further
	 * down, so they do not have literal values next to this one.
	 */
	public static final int bold = 2131361975;

	public static final int book_for_tv = 2131361976;

	/**
	 * booking at 2131361977, bookingDetailRl at 2131361978 and booking_details at 2131361979 are
	 * three fields. The camel one precedes the underscore one because 'D' is below '_'.
	 */
	public static final int booking = 2131361977;

	public static final int bookingDetailRl = 2131361978;

	public static final int booking_details = 2131361979;

	/**
	 * bottom, bottom_navigation, bottom_room_no_view, bottom_separator and bottom_to_top take
	 * 2131361980 to 2131361984. Its counterpart top_to_bottom is 2131364351.
	 */
	public static final int bottom = 2131361980;

	public static final int bottom_navigation = 2131361981;

	public static final int bottom_room_no_view = 2131361982;

	public static final int bottom_separator = 2131361983;

	public static final int bottom_to_top = 2131361984;

	/**
	 * bounce, bounceBoth, bounceEnd and bounceStart take 2131361985 to 2131361988. The suffixes
	 * sort Both, End, Start.
	 */
	public static final int bounce = 2131361985;

	public static final int bounceBoth = 2131361986;

	public static final int bounceEnd = 2131361987;

	public static final int bounceStart = 2131361988;

	/**
	 * box at 2131361989 and box_count at 2131361990 are adjacent by the prefix rule, then br44
	 * follows at 2131361991.
	 */
	public static final int box = 2131361989;

	public static final int box_count = 2131361990;

	public static final int br44 = 2131361991;

	/**
	 * The five browser_actions_ fields take 2131361992 to 2131361996. menu_item_icon and
	 * menu_item_text precede menu_items because '_' is below 's'.
	 */
	public static final int browser_actions_header_text = 2131361992;

	public static final int browser_actions_menu_item_icon = 2131361993;

	public static final int browser_actions_menu_item_text = 2131361994;

	public static final int browser_actions_menu_items = 2131361995;

	public static final int browser_actions_menu_view = 2131361996;

	/**
	 * bt_confirm and bt_confirm_education, at 2131361997 and 2131361998, precede every btn name
	 * because '_' (95) is below 'n' (110).
	 */
	public static final int bt_confirm = 2131361997;

	public static final int bt_confirm_education = 2131361998;

	/**
	 * The 28 camel-case btn fields, btnAccept through btnUpgradeNow, take 2131361999 to
	 * 2131362026. They precede the btn_ fields because uppercase letters sort below '_'.
	 */
	public static final int btnAccept = 2131361999;

	public static final int btnBack = 2131362000;

	public static final int btnCancel = 2131362001;

	public static final int btnClickToCall = 2131362002;

	public static final int btnClose = 2131362003;

	public static final int btnContinue = 2131362004;

	public static final int btnCopyCode = 2131362005;

	public static final int btnDisagree = 2131362006;

	public static final int btnDnld = 2131362007;

	public static final int btnDone = 2131362008;

	public static final int btnDownlaodDetails = 2131362009;

	public static final int btnExplore = 2131362010;

	public static final int btnHistory = 2131362011;

	public static final int btnOkay = 2131362012;

	public static final int btnPayIefGuestAmount = 2131362013;

	public static final int btnProceed = 2131362014;

	public static final int btnRefer = 2131362015;

	public static final int btnReferAndEarn = 2131362016;

	/**
	 * btnReferAndEarn2 at 2131362017 precedes btnReferAndEarnAccount at 2131362018 because the
	 * digit '2' (50) is below 'A' (65).
	 */
	public static final int btnReferAndEarn2 = 2131362017;

	public static final int btnReferAndEarnAccount = 2131362018;

	public static final int btnReferMore = 2131362019;

	public static final int btnRequestMoreService = 2131362020;

	public static final int btnSend = 2131362021;

	public static final int btnSendAgain = 2131362022;

	public static final int btnSendRequest = 2131362023;

	public static final int btnShare = 2131362024;

	public static final int btnSubmit = 2131362025;

	public static final int btnUpgradeNow = 2131362026;

	/**
	 * The 59 btn_ fields, btn_add_extra_child through btn_view_offers_booking_upcoming, take
	 * 2131362027 to 2131362085.
	 */
	public static final int btn_add_extra_child = 2131362027;

	public static final int btn_add_more = 2131362028;

	public static final int btn_add_now = 2131362029;

	public static final int btn_avail_offer = 2131362030;

	public static final int btn_book_now = 2131362031;

	/**
	 * btn_booking_confirm at 2131362032 and its _blocked and _submit forms at 2131362033 and
	 * 2131362034 are adjacent by the prefix rule.
	 */
	public static final int btn_booking_confirm = 2131362032;

	public static final int btn_booking_confirm_blocked = 2131362033;

	public static final int btn_booking_confirm_submit = 2131362034;

	public static final int btn_cab = 2131362035;

	public static final int btn_cancel = 2131362036;

	public static final int btn_changes_dates = 2131362037;

	public static final int btn_click_here = 2131362038;

	public static final int btn_click_to_activate = 2131362039;

	public static final int btn_complain = 2131362040;

	public static final int btn_confirm = 2131362041;

	public static final int btn_confirm_cancellation = 2131362042;

	public static final int btn_confirm_modification = 2131362043;

	public static final int btn_continue = 2131362044;

	public static final int btn_done = 2131362045;

	public static final int btn_done_modify = 2131362046;

	public static final int btn_exlpore_now = 2131362047;

	public static final int btn_feedback = 2131362048;

	public static final int btn_feedback_submit = 2131362049;

	public static final int btn_flight = 2131362050;

	public static final int btn_get_wait_listed = 2131362051;

	public static final int btn_happy_to_help = 2131362052;

	public static final int btn_ief_guest_fee = 2131362053;

	public static final int btn_interested = 2131362054;

	public static final int btn_join_the_club = 2131362055;

	public static final int btn_know_more = 2131362056;

	public static final int btn_login = 2131362057;

	public static final int btn_member_login = 2131362058;

	public static final int btn_modify = 2131362059;

	public static final int btn_nearest_branches = 2131362060;

	public static final int btn_next = 2131362061;

	public static final int btn_ok = 2131362062;

	public static final int btn_pay_know = 2131362063;

	/**
	 * The four btn_photo_option_ fields (cancel, choose_photo, remove_photo, take_new_photo) take
	 * 2131362064 to 2131362067.
	 */
	public static final int btn_photo_option_cancel = 2131362064;

	public static final int btn_photo_option_choose_photo = 2131362065;

	public static final int btn_photo_option_remove_photo = 2131362066;

	public static final int btn_photo_option_take_new_photo = 2131362067;

	public static final int btn_positive = 2131362068;

	public static final int btn_post = 2131362069;

	public static final int btn_pre_check_in = 2131362070;

	public static final int btn_refer_and_earn = 2131362071;

	public static final int btn_register = 2131362072;

	public static final int btn_reset = 2131362073;

	public static final int btn_save_changes = 2131362074;

	/**
	 * btn_sendOtp at 2131362075 precedes btn_send_request at 2131362076 because uppercase 'O' is
	 * below '_'.
	 */
	public static final int btn_sendOtp = 2131362075;

	public static final int btn_send_request = 2131362076;

	public static final int btn_submit = 2131362077;

	public static final int btn_submit_equest = 2131362078;

	public static final int btn_submit_request = 2131362079;

	public static final int btn_submit_review = 2131362080;

	public static final int btn_try_again = 2131362081;

	public static final int btn_updated_changes = 2131362082;

	public static final int btn_upgrade = 2131362083;

	public static final int btn_view_offers = 2131362084;

	public static final int btn_view_offers_booking_upcoming = 2131362085;

	/**
	 * bullet_icon at 2131362086 comes before button at 2131362087 because 'l' is below 't' at the
	 * third character.
	 */
	public static final int bullet_icon = 2131362086;

	public static final int button = 2131362087;

	/**
	 * buttonPanel and buttonRootLayout (2131362088, 2131362089) precede the button_ names at
	 * 2131362090 to 2131362092.
	 */
	public static final int buttonPanel = 2131362088;

	public static final int buttonRootLayout = 2131362089;

	public static final int button_in_progress = 2131362090;

	public static final int button_ok = 2131362091;

	public static final int button_success = 2131362092;

	public static final int buy_price = 2131362093;

	/**
	 * cache_measures, callMeasure and call_to_action_view take 2131362094 to 2131362096.
	 * callMeasure precedes call_to_action_view because 'M' is below '_'.
	 */
	public static final int cache_measures = 2131362094;

	public static final int callMeasure = 2131362095;

	public static final int call_to_action_view = 2131362096;

	/**
	 * cancel, cancel_action, cancel_back, cancel_booking, cancel_button and cancellation_policy
	 * take 2131362097 to 2131362102. The underscore forms precede cancellation_policy because '_'
	 * is below 'l'.
	 */
	public static final int cancel = 2131362097;

	public static final int cancel_action = 2131362098;

	public static final int cancel_back = 2131362099;

	public static final int cancel_booking = 2131362100;

	public static final int cancel_button = 2131362101;

	public static final int cancellation_policy = 2131362102;

	/**
	 * cardView at 2131362103 is followed by six suffixed forms up to 2131362109. cardViewASF
	 * precedes cardViewAutoDebit because uppercase 'S' is below lowercase 'u'.
	 */
	public static final int cardView = 2131362103;

	public static final int cardViewASF = 2131362104;

	public static final int cardViewAutoDebit = 2131362105;

	public static final int cardViewEMI = 2131362106;

	public static final int cardViewFour = 2131362107;

	/**
	 * cardViewTWO at 2131362108 comes before cardViewThree at 2131362109 because uppercase 'W'
	 * sorts below lowercase 'h'.
	 */
	public static final int cardViewTWO = 2131362108;

	public static final int cardViewThree = 2131362109;

	/**
	 * card_face at 2131362110 follows the whole cardView group because '_' is above every
	 * uppercase letter. A second card_face-like name, main_activity_card_face, is 2131363305.
	 */
	public static final int card_face = 2131362110;

	/**
	 * The seven carousel_ fields take 2131362111 to 2131362117: image, image_left, image_right,
	 * linear_layout, message_relative_layout, relative_layout and timestamp.
	 */
	public static final int carousel_image = 2131362111;

	public static final int carousel_image_left = 2131362112;

	public static final int carousel_image_right = 2131362113;

	public static final int carousel_linear_layout = 2131362114;

	public static final int carousel_message_relative_layout = 2131362115;

	public static final int carousel_relative_layout = 2131362116;

	public static final int carousel_timestamp = 2131362117;

	public static final int carryVelocity = 2131362118;

	/**
	 * catalyst_redbox_title at 2131362119 is separate from the rn_redbox_ fields, which take
	 * 2131363883 to 2131363889.
	 */
	public static final int catalyst_redbox_title = 2131362119;

	/**
	 * cc takes 2131362120. The related more_cc further down is a different field at 2131363366.
	 */
	public static final int cc = 2131362120;

	/**
	 * center and its six suffixed forms take 2131362121 to 2131362127. The camel ones, centerCrop
	 * through centerLineRedeemNow, precede center_horizontal and center_vertical.
	 */
	public static final int center = 2131362121;

	public static final int centerCrop = 2131362122;

	public static final int centerInside = 2131362123;

	public static final int centerLine = 2131362124;

	public static final int centerLineRedeemNow = 2131362125;

	public static final int center_horizontal = 2131362126;

	public static final int center_vertical = 2131362127;

	/**
	 * chain at 2131362128, chain2 at 2131362129 and chains at 2131362130. The digit '2' (50) sorts
	 * below 's' (115).
	 */
	public static final int chain = 2131362128;

	public static final int chain2 = 2131362129;

	public static final int chains = 2131362130;

	/**
	 * The seven checkBox fields (Anniversary, Birthday, Jain, NonVeg, PhotoId, Service, Veg) take
	 * 2131362131 to 2131362137.
	 */
	public static final int checkBoxAnniversary = 2131362131;

	public static final int checkBoxBirthday = 2131362132;

	public static final int checkBoxJain = 2131362133;

	public static final int checkBoxNonVeg = 2131362134;

	public static final int checkBoxPhotoId = 2131362135;

	public static final int checkBoxService = 2131362136;

	public static final int checkBoxVeg = 2131362137;

	/**
	 * checkOther at 2131362138 precedes checkbox at 2131362139 because uppercase 'O' is below
	 * lowercase 'b'. checkBox... sorts before both because 'B' is below 'O'.
	 */
	public static final int checkOther = 2131362138;

	public static final int checkbox = 2131362139;

	/**
	 * checked at 2131362140 and unchecked at 2131365364 are far apart. Their names start with
	 * different letters, so sorting separates them by 3224.
	 */
	public static final int checked = 2131362140;

	public static final int child_fragment_container = 2131362141;

	public static final int child_view = 2131362142;

	/**
	 * chip at 2131362143 leads a run up to chipsCategory at 2131362151. chip1 to chip3 come first,
	 * then the camel forms, then chip_group, then chipsCategory.
	 */
	public static final int chip = 2131362143;

	public static final int chip1 = 2131362144;

	public static final int chip2 = 2131362145;

	public static final int chip3 = 2131362146;

	public static final int chipCircuitResort = 2131362147;

	public static final int chipCircuitSelection = 2131362148;

	public static final int chipSingleResort = 2131362149;

	/**
	 * chip_group at 2131362150 precedes chipsCategory at 2131362151 because '_' (95) is below 's'
	 * (115).
	 */
	public static final int chip_group = 2131362150;

	public static final int chipsCategory = 2131362151;

	public static final int chronometer = 2131362152;

	public static final int circle_center = 2131362153;

	public static final int civ_touchview = 2131362154;

	/**
	 * clConfirmBooking at 2131362155 precedes cl_circuit_booking at 2131362156 because 'C' is
	 * below '_'.
	 */
	public static final int clConfirmBooking = 2131362155;

	public static final int cl_circuit_booking = 2131362156;

	public static final int clear_text = 2131362157;

	public static final int click_relative_layout = 2131362158;

	public static final int click_to_call = 2131362159;

	/**
	 * clip_horizontal and clip_vertical take 2131362160 and 2131362161. The plain horizontal and
	 * vertical are 0x7f0a0340 and 2131365386.
	 */
	public static final int clip_horizontal = 2131362160;

	public static final int clip_vertical = 2131362161;

	public static final int clockwise = 2131362162;

	/**
	 * close, close_button and closest take 2131362163 to 2131362165. close_button precedes closest
	 * because '_' is below 's'.
	 */
	public static final int close = 2131362163;

	public static final int close_button = 2131362164;

	public static final int closest = 2131362165;

	public static final int code_scroll = 2131362166;

	/**
	 * collapseActionView at 2131362167 precedes collapsing_toolbar at 2131362168 because 'e' is
	 * below 'i' at the eighth character.
	 */
	public static final int collapseActionView = 2131362167;

	public static final int collapsing_toolbar = 2131362168;

	/**
	 * column at 2131362169 and column_reverse at 2131362170 parallel row at 2131363925 and
	 * row_reverse at 2131363927.
	 */
	public static final int column = 2131362169;

	public static final int column_reverse = 2131362170;

	/**
	 * The ten com_facebook_ fields take 2131362171 to 2131362180, in the order of the text after
	 * the shared prefix.
	 */
	public static final int com_facebook_body_frame = 2131362171;

	public static final int com_facebook_button_xout = 2131362172;

	public static final int com_facebook_device_auth_instructions = 2131362173;

	public static final int com_facebook_fragment_container = 2131362174;

	public static final int com_facebook_login_fragment_progress_bar = 2131362175;

	/**
	 * com_facebook_smart_instructions_0 at 2131362176 precedes _or at 2131362177 because the digit
	 * '0' is below 'o'.
	 */
	public static final int com_facebook_smart_instructions_0 = 2131362176;

	public static final int com_facebook_smart_instructions_or = 2131362177;

	public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362178;

	public static final int com_facebook_tooltip_bubble_view_text_body = 2131362179;

	public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362180;

	/**
	 * combineCardView at 2131362181 sorts after all com_facebook_ names because '_' (95) is below
	 * 'b' (98).
	 */
	public static final int combineCardView = 2131362181;

	public static final int comment_cnt = 2131362182;

	public static final int compress = 2131362183;

	/**
	 * The four confirm_account_ fields (button, message1, message2, title) take 2131362184 to
	 * 2131362187.
	 */
	public static final int confirm_account_button = 2131362184;

	public static final int confirm_account_message1 = 2131362185;

	public static final int confirm_account_message2 = 2131362186;

	public static final int confirm_account_title = 2131362187;

	/**
	 * confirm_button at 2131362188 follows the confirm_account_ group because 'b' is above 'a'
	 * after the underscore. confirmation_code comes next at 2131362189.
	 */
	public static final int confirm_button = 2131362188;

	public static final int confirmation_code = 2131362189;

	/**
	 * constraint, constraint_layout and constraint_root_view take 2131362190 to 2131362192 by the
	 * prefix rule.
	 */
	public static final int constraint = 2131362190;

	public static final int constraint_layout = 2131362191;

	public static final int constraint_root_view = 2131362192;

	/**
	 * container at 2131362193 and container_framelayout at 2131362194 precede content at
	 * 2131362195 because 'a' is below 'e'.
	 */
	public static final int container = 2131362193;

	public static final int container_framelayout = 2131362194;

	/**
	 * content, contentPanel and the five content_ fields take 2131362195 to 2131362201.
	 */
	public static final int content = 2131362195;

	public static final int contentPanel = 2131362196;

	public static final int content_container = 2131362197;

	public static final int content_relative_layout = 2131362198;

	public static final int content_scroller = 2131362199;

	public static final int content_view_big = 2131362200;

	public static final int content_view_small = 2131362201;

	/**
	 * contiguous at 2131362202 precedes continuousVelocity at 2131362203 because 'g' is below 'n'
	 * at the sixth character.
	 */
	public static final int contiguous = 2131362202;

	public static final int continuousVelocity = 2131362203;

	/**
	 * The six conv_ fields (ans_time, img, mess, rv, time, title) take 2131362204 to 2131362209.
	 */
	public static final int conv_ans_time = 2131362204;

	public static final int conv_img = 2131362205;

	public static final int conv_mess = 2131362206;

	public static final int conv_rv = 2131362207;

	public static final int conv_time = 2131362208;

	public static final int conv_title = 2131362209;

	public static final int coordinator = 2131362210;

	public static final int copy_btn = 2131362211;

	/**
	 * cos takes 2131362212. Its name partner sin is 2131364048, 1836 higher.
	 */
	public static final int cos = 2131362212;

	public static final int counterclockwise = 2131362213;

	/**
	 * countries_recycler_view at 2131362214 and country_code_picker_search at 2131362215 differ at
	 * the seventh character, 'i' before 'y'.
	 */
	public static final int countries_recycler_view = 2131362214;

	public static final int country_code_picker_search = 2131362215;

	/**
	 * The eight cover_ fields take 2131362216 to 2131362223: button1, button2, image,
	 * image_relative_layout, linear_layout, message, relative_layout and title. The interstitial_
	 * and half_interstitial_ groups use the same eight suffixes.
	 */
	public static final int cover_button1 = 2131362216;

	public static final int cover_button2 = 2131362217;

	public static final int cover_image = 2131362218;

	public static final int cover_image_relative_layout = 2131362219;

	public static final int cover_linear_layout = 2131362220;

	public static final int cover_message = 2131362221;

	public static final int cover_relative_layout = 2131362222;

	public static final int cover_title = 2131362223;

	/**
	 * crash_report, cross_barrier and cross_btn take 2131362224 to 2131362226.
	 */
	public static final int crash_report = 2131362224;

	public static final int cross_barrier = 2131362225;

	public static final int cross_btn = 2131362226;

	/**
	 * cta1 to cta5 take 2131362227 to 2131362231, and the three cta_button_ fields follow at
	 * 2131362232 to 2131362234. Digits sort below '_'.
	 */
	public static final int cta1 = 2131362227;

	public static final int cta2 = 2131362228;

	public static final int cta3 = 2131362229;

	public static final int cta4 = 2131362230;

	public static final int cta5 = 2131362231;

	public static final int cta_button_1 = 2131362232;

	public static final int cta_button_2 = 2131362233;

	public static final int cta_button_3 = 2131362234;

	/**
	 * cta_linear_layout at 2131362235 is the last decimal literal before the hex literals. The
	 * next value upward, 2131362236, is written below as currentState = 0x7f0a01bc.
	 */
	public static final int cta_linear_layout = 2131362235;

/**
 * Resource identifier constants for views.
 */
  public static final int current_version = 0x7f0a01bd;
  /**
   * e_nach uses 0x7f0a020b, the gap between dummy_text (0x7f0a020a) and easeIn (0x7f0a020c). It
   * and the six et_ fields under it are declared ahead of currentState, but their values fill
   * holes in the ascending run below.
   */
  public static final int e_nach = 0x7f0a020b;
  /**
   * et_dob uses 0x7f0a023a, between et_city_text (0x7f0a0239) and et_door (0x7f0a023b).
   */
  public static final int et_dob = 0x7f0a023a;
  /**
   * et_email uses 0x7f0a023c, between et_door (0x7f0a023b) and et_email_id (0x7f0a023d). et_email
   * and et_email_id are separate fields one apart.
   */
  public static final int et_email = 0x7f0a023c;
  /**
   * et_name uses 0x7f0a0246, between et_mode_of_travel (0x7f0a0245) and et_nationality
   * (0x7f0a0247).
   */
  public static final int et_name = 0x7f0a0246;
  /**
   * et_ph_no uses 0x7f0a0249, between et_otp (0x7f0a0248) and et_review_content (0x7f0a024a).
   */
  public static final int et_ph_no = 0x7f0a0249;
  /**
   * et_user_alternate_mobile_number uses 0x7f0a024f, between et_street (0x7f0a024e) and et_user_id
   * (0x7f0a0250).
   */
  public static final int et_user_alternate_mobile_number = 0x7f0a024f;
  /**
   * et_user_mobile_number uses 0x7f0a0251, between et_user_id (0x7f0a0250) and et_user_name
   * (0x7f0a0252). With this one, all eight early declarations slot back into the sequence.
   */
  public static final int et_user_mobile_number = 0x7f0a0251;
  /**
   * currentState begins the ascending hex run. 0x1bc is 444, so 0x7f0a01bc equals 2131362236, one
   * above cta_linear_layout. current_version (0x7f0a01bd), declared earlier, is next, because
   * uppercase 'S' sorts below '_'. custom (0x7f0a01be) continues from there.
   */
  public static final int currentState = 0x7f0a01bc;
  /**
   * custom, customPanel and cut take 0x7f0a01be to 0x7f0a01c0. A hex literal and a decimal literal
   * of equal value are the same int, so the notation does not matter to callers.
   */
  public static final int custom = 0x7f0a01be;
  public static final int customPanel = 0x7f0a01bf;
  public static final int cut = 0x7f0a01c0;
  /**
   * cv_enroll and cv_item take 0x7f0a01c1 and 0x7f0a01c2. The c_-style prefix sorts after cut
   * because 'v' is above 'u'.
   */
  public static final int cv_enroll = 0x7f0a01c1;
  public static final int cv_item = 0x7f0a01c2;
  public static final int cycle = 0x7f0a01c3;
  /**
   * dark takes 0x7f0a01c4. Its counterpart light is copied from R.id further down, so it has no
   * literal here.
   */
  public static final int dark = 0x7f0a01c4;
  public static final int dataBinding = 0x7f0a01c5;
  /**
   * date and its seven suffixed forms take 0x7f0a01c6 to 0x7f0a01cd. datePicker and dateText come
   * first because uppercase letters sort below '_'.
   */
  public static final int date = 0x7f0a01c6;
  public static final int datePicker = 0x7f0a01c7;
  public static final int dateText = 0x7f0a01c8;
  public static final int date_background = 0x7f0a01c9;
  public static final int date_background_back = 0x7f0a01ca;
  public static final int date_icon = 0x7f0a01cb;
  public static final int date_picker_actions = 0x7f0a01cc;
  public static final int date_waitlist_tv = 0x7f0a01cd;
  /**
   * decelerate at 0x7f0a01ce precedes decelerateAndComplete at 0x7f0a01cf by the prefix rule.
   */
  public static final int decelerate = 0x7f0a01ce;
  public static final int decelerateAndComplete = 0x7f0a01cf;
  public static final int decor_content_parent = 0x7f0a01d0;
  public static final int default_activity_button = 0x7f0a01d1;
  /**
   * delete, delete_back and delete_member_card take 0x7f0a01d2 to 0x7f0a01d4, then deltaRelative
   * at 0x7f0a01d5, because '_' is below 'a'.
   */
  public static final int delete = 0x7f0a01d2;
  public static final int delete_back = 0x7f0a01d3;
  public static final int delete_member_card = 0x7f0a01d4;
  public static final int deltaRelative = 0x7f0a01d5;
  public static final int dependency_ordering = 0x7f0a01d6;
  public static final int description_card = 0x7f0a01d7;
  public static final int description_content_list = 0x7f0a01d8;
  /**
   * The five design_ fields take 0x7f0a01d9 to 0x7f0a01dd. design_menu_item_action_area precedes
   * its _stub form by the prefix rule.
   */
  public static final int design_bottom_sheet = 0x7f0a01d9;
  public static final int design_menu_item_action_area = 0x7f0a01da;
  public static final int design_menu_item_action_area_stub = 0x7f0a01db;
  public static final int design_menu_item_text = 0x7f0a01dc;
  public static final int design_navigation_view = 0x7f0a01dd;
  /**
   * The seven diagnostic_ fields take 0x7f0a01de to 0x7f0a01e4. The logcat_ fields, which share
   * suffixes such as divider, info, text and view, take 2131363267 to 2131363270.
   */
  public static final int diagnostic_action = 0x7f0a01de;
  public static final int diagnostic_divider = 0x7f0a01df;
  public static final int diagnostic_info = 0x7f0a01e0;
  public static final int diagnostic_info_list = 0x7f0a01e1;
  public static final int diagnostic_layout = 0x7f0a01e2;
  public static final int diagnostic_text = 0x7f0a01e3;
  public static final int diagnostic_view = 0x7f0a01e4;
  /**
   * dialogDescription and dialogTitle (0x7f0a01e5, 0x7f0a01e6) precede dialog_button at 0x7f0a01e7
   * because uppercase letters sort below '_'.
   */
  public static final int dialogDescription = 0x7f0a01e5;
  public static final int dialogTitle = 0x7f0a01e6;
  public static final int dialog_button = 0x7f0a01e7;
  public static final int dimensions = 0x7f0a01e8;
  public static final int direct = 0x7f0a01e9;
  /**
   * The four disable fields take 0x7f0a01ea to 0x7f0a01ed. disableHome precedes
   * disableIntraAutoTransition because 'H' is below 'I'.
   */
  public static final int disableHome = 0x7f0a01ea;
  public static final int disableIntraAutoTransition = 0x7f0a01eb;
  public static final int disablePostScroll = 0x7f0a01ec;
  public static final int disableScroll = 0x7f0a01ed;
  public static final int disjoint = 0x7f0a01ee;
  /**
   * display_always at 0x7f0a01ef and never_display at 2131363415 are unrelated by value. Sorting
   * puts them 1208 apart.
   */
  public static final int display_always = 0x7f0a01ef;
  /**
   * div_view, divider and divider2 take 0x7f0a01f0 to 0x7f0a01f2. divider precedes divider2 as its
   * prefix.
   */
  public static final int div_view = 0x7f0a01f0;
  public static final int divider = 0x7f0a01f1;
  public static final int divider2 = 0x7f0a01f2;
  public static final int document_name = 0x7f0a01f3;
  public static final int document_name_back = 0x7f0a01f4;
  /**
   * documented_uploaded and documented_uploaded_bck take 0x7f0a01f5 and 0x7f0a01f6. The _bck
   * suffix marks a separate field, not a computed offset.
   */
  public static final int documented_uploaded = 0x7f0a01f5;
  public static final int documented_uploaded_bck = 0x7f0a01f6;
  /**
   * dot at 0x7f0a01f7 is followed by dot_five, dot_four, dot_one, dot_six, dot_three and dot_two
   * at 0x7f0a01f8 to 0x7f0a01fd. That is alphabetical order, so the values do not rise with the
   * number each word names.
   */
  public static final int dot = 0x7f0a01f7;
  public static final int dot_five = 0x7f0a01f8;
  public static final int dot_four = 0x7f0a01f9;
  public static final int dot_one = 0x7f0a01fa;
  public static final int dot_six = 0x7f0a01fb;
  public static final int dot_three = 0x7f0a01fc;
  public static final int dot_two = 0x7f0a01fd;
  /**
   * The eight drag fields take 0x7f0a01fe to 0x7f0a0205. dragAnticlockwise and dragClockwise lead,
   * then Down, End, Left, Right, Start and Up.
   */
  public static final int dragAnticlockwise = 0x7f0a01fe;
  public static final int dragClockwise = 0x7f0a01ff;
  public static final int dragDown = 0x7f0a0200;
  public static final int dragEnd = 0x7f0a0201;
  public static final int dragLeft = 0x7f0a0202;
  public static final int dragRight = 0x7f0a0203;
  public static final int dragStart = 0x7f0a0204;
  public static final int dragUp = 0x7f0a0205;
  /**
   * dropdown_editable, dropdown_menu and dropdown_noneditable take 0x7f0a0206 to 0x7f0a0208. The
   * edittext_dropdown_ pair is separate at 0x7f0a0213 and 0x7f0a0214.
   */
  public static final int dropdown_editable = 0x7f0a0206;
  public static final int dropdown_menu = 0x7f0a0207;
  public static final int dropdown_noneditable = 0x7f0a0208;
  /**
   * duePayment at 0x7f0a0209 precedes dummy_text at 0x7f0a020a because 'e' is below 'm'.
   * tv_dummy_text is a different field at 2131364902.
   */
  public static final int duePayment = 0x7f0a0209;
  public static final int dummy_text = 0x7f0a020a;
  /**
   * easeIn, easeInOut and easeOut take 0x7f0a020c to 0x7f0a020e, just after e_nach's 0x7f0a020b.
   */
  public static final int easeIn = 0x7f0a020c;
  public static final int easeInOut = 0x7f0a020d;
  public static final int easeOut = 0x7f0a020e;
  /**
   * east is 0x7f0a020f. north, south and west are 2131363444, 2131364067 and 2131365620, so the
   * four directions are scattered by their spelling.
   */
  public static final int east = 0x7f0a020f;
  public static final int edit_country_search = 0x7f0a0210;
  public static final int edit_precheckin_btn = 0x7f0a0211;
  public static final int edit_query = 0x7f0a0212;
  public static final int edittext_dropdown_editable = 0x7f0a0213;
  public static final int edittext_dropdown_noneditable = 0x7f0a0214;
  /**
   * edt_otp1 to edt_otp6 take consecutive values 0x7f0a0215 to 0x7f0a021a, so edt_otpN here equals
   * edt_otp1 + N - 1. Sorting keeps single digits in order, and there is no edt_otp10 to break it.
   */
  public static final int edt_otp1 = 0x7f0a0215;
  public static final int edt_otp2 = 0x7f0a0216;
  public static final int edt_otp3 = 0x7f0a0217;
  public static final int edt_otp4 = 0x7f0a0218;
  public static final int edt_otp5 = 0x7f0a0219;
  public static final int edt_otp6 = 0x7f0a021a;
  public static final int elastic = 0x7f0a021b;
  /**
   * email, emailRestriction, email_id and email_id_divider take 0x7f0a021c to 0x7f0a021f.
   * emailRestriction precedes email_id because 'R' is below '_'.
   */
  public static final int email = 0x7f0a021c;
  public static final int emailRestriction = 0x7f0a021d;
  public static final int email_id = 0x7f0a021e;
  public static final int email_id_divider = 0x7f0a021f;
  public static final int emi_card = 0x7f0a0220;
  public static final int emi_offerListing = 0x7f0a0221;
  public static final int emi_payable = 0x7f0a0222;
  /**
   * empty_end_column and empty_start_column take 0x7f0a0223 and 0x7f0a0224.
   */
  public static final int empty_end_column = 0x7f0a0223;
  public static final int empty_start_column = 0x7f0a0224;
  /**
   * end, endToStart and end_padder take 0x7f0a0225 to 0x7f0a0227. end's partner start is
   * 2131364115.
   */
  public static final int end = 0x7f0a0225;
  public static final int endToStart = 0x7f0a0226;
  public static final int end_padder = 0x7f0a0227;
  public static final int enterAlways = 0x7f0a0228;
  public static final int enterAlwaysCollapsed = 0x7f0a0229;
  /**
   * The twelve camel-case et fields, etAge through etVisaNumber, take 0x7f0a022a to 0x7f0a0235.
   * They precede the et_ fields because uppercase letters sort below '_'.
   */
  public static final int etAge = 0x7f0a022a;
  public static final int etFullName = 0x7f0a022b;
  public static final int etMessage = 0x7f0a022c;
  public static final int etPassportNumber = 0x7f0a022d;
  public static final int etPhoneNumber = 0x7f0a022e;
  public static final int etPhoneNumberLand = 0x7f0a022f;
  public static final int etReferralName = 0x7f0a0230;
  public static final int etReferralPoints = 0x7f0a0231;
  public static final int etRoomNo = 0x7f0a0232;
  public static final int etSomethingSpecial = 0x7f0a0233;
  public static final int etTravelFrom = 0x7f0a0234;
  public static final int etVisaNumber = 0x7f0a0235;
  /**
   * et_address_text at 0x7f0a0236 begins the et_ run that ends at et_user_pin, 0x7f0a0256. Seven
   * of its values are supplied by the early declarations above currentState.
   */
  public static final int et_address_text = 0x7f0a0236;
  public static final int et_alt_ph_no = 0x7f0a0237;
  public static final int et_aniverssary_date = 0x7f0a0238;
  public static final int et_city_text = 0x7f0a0239;
  public static final int et_door = 0x7f0a023b;
  public static final int et_email_id = 0x7f0a023d;
  public static final int et_enter_amount = 0x7f0a023e;
  public static final int et_enter_label_text = 0x7f0a023f;
  public static final int et_enter_otp = 0x7f0a0240;
  public static final int et_enter_phone_number = 0x7f0a0241;
  public static final int et_feedback = 0x7f0a0242;
  public static final int et_janalytics_feedback = 0x7f0a0243;
  public static final int et_mobile_number = 0x7f0a0244;
  public static final int et_mode_of_travel = 0x7f0a0245;
  public static final int et_nationality = 0x7f0a0247;
  public static final int et_otp = 0x7f0a0248;
  public static final int et_review_content = 0x7f0a024a;
  public static final int et_review_title = 0x7f0a024b;
  public static final int et_search = 0x7f0a024c;
  public static final int et_service_tax_amount = 0x7f0a024d;
  public static final int et_street = 0x7f0a024e;
  public static final int et_user_id = 0x7f0a0250;
  public static final int et_user_name = 0x7f0a0252;
  public static final int et_user_new_password = 0x7f0a0253;
  public static final int et_user_new_re_enter_password = 0x7f0a0254;
  public static final int et_user_password = 0x7f0a0255;
  public static final int et_user_pin = 0x7f0a0256;
  /**
   * etfeedback at 0x7f0a0257 comes after et_user_pin (0x7f0a0256) because '_' (95) is below 'f'
   * (102). It is a different field from et_feedback at 0x7f0a0242.
   */
  public static final int etfeedback = 0x7f0a0257;
  public static final int existing_co_applicant = 0x7f0a0258;
  /**
   * exitUntilCollapsed takes 0x7f0a0259, after existing_co_applicant at 0x7f0a0258, because 's' is
   * below 't' at the fourth character.
   */
  public static final int exitUntilCollapsed = 0x7f0a0259;
  public static final int expand_activities_button = 0x7f0a025a;
  public static final int expanded_menu = 0x7f0a025b;
  public static final int expire_view_level = 0x7f0a025c;
  /**
   * The 35 explore fields take 0x7f0a025d to 0x7f0a027f. Names continue with the first differing
   * letter after "explore": Benefits, Container, Header, Offer and so on.
   */
  public static final int exploreBenefitsHeader = 0x7f0a025d;
  public static final int exploreBenefitsList = 0x7f0a025e;
  public static final int exploreContainer = 0x7f0a025f;
  public static final int exploreHeaderBefitsPlayIv = 0x7f0a0260;
  public static final int exploreHeaderBenefitsIv = 0x7f0a0261;
  public static final int exploreHeaderJoinClubBtn = 0x7f0a0262;
  public static final int exploreHeaderOffersIv = 0x7f0a0263;
  public static final int exploreHeaderOvreviewIv = 0x7f0a0264;
  public static final int exploreHeaderViewPlanBtn = 0x7f0a0265;
  /**
   * The 18 exploreOffer form fields, DobIv through SubmitBtn, take 0x7f0a0266 to 0x7f0a0277. Each
   * input comes as an Et or Tv, an Iv and an Rl, sorted so the three for one input sit together.
   */
  public static final int exploreOfferDobIv = 0x7f0a0266;
  public static final int exploreOfferDobRl = 0x7f0a0267;
  public static final int exploreOfferDobTv = 0x7f0a0268;
  public static final int exploreOfferEmailEt = 0x7f0a0269;
  public static final int exploreOfferEmailIv = 0x7f0a026a;
  public static final int exploreOfferEmailRl = 0x7f0a026b;
  public static final int exploreOfferFormLl = 0x7f0a026c;
  public static final int exploreOfferList = 0x7f0a026d;
  public static final int exploreOfferLocationEt = 0x7f0a026e;
  public static final int exploreOfferLocationIv = 0x7f0a026f;
  public static final int exploreOfferLocationRl = 0x7f0a0270;
  public static final int exploreOfferMobileEt = 0x7f0a0271;
  public static final int exploreOfferMobileIv = 0x7f0a0272;
  public static final int exploreOfferMobileRl = 0x7f0a0273;
  public static final int exploreOfferNameEt = 0x7f0a0274;
  public static final int exploreOfferNameIv = 0x7f0a0275;
  public static final int exploreOfferNameRl = 0x7f0a0276;
  public static final int exploreOfferSubmitBtn = 0x7f0a0277;
  public static final int exploreOffersHeader = 0x7f0a0278;
  public static final int exploreOverviewHeader = 0x7f0a0279;
  public static final int explorePlanList = 0x7f0a027a;
  public static final int exploreResortsListRecyclerView = 0x7f0a027b;
  public static final int exploreSearchFl = 0x7f0a027c;
  public static final int exploreSearchResortEt = 0x7f0a027d;
  public static final int exploreToolbarRl = 0x7f0a027e;
  public static final int exploreTv1 = 0x7f0a027f;
  public static final int extraText_header = 0x7f0a0280;
  /**
   * fab and fade take 0x7f0a0281 and 0x7f0a0282. hellofab at 0x7f0a0338 is a separate field.
   */
  public static final int fab = 0x7f0a0281;
  public static final int fade = 0x7f0a0282;
  public static final int faqllyt = 0x7f0a0283;
  /**
   * fastOutLinearIn and fastOutSlowIn take 0x7f0a0284 and 0x7f0a0285. linearOutSlowIn is copied
   * from R.id further down.
   */
  public static final int fastOutLinearIn = 0x7f0a0284;
  public static final int fastOutSlowIn = 0x7f0a0285;
  /**
   * feedback and its three suffixed forms take 0x7f0a0286 to 0x7f0a0289. btn_feedback and
   * et_feedback are separate fields elsewhere.
   */
  public static final int feedback = 0x7f0a0286;
  public static final int feedback_layout = 0x7f0a0287;
  public static final int feedback_scroll_view = 0x7f0a0288;
  public static final int feedback_type = 0x7f0a0289;
  /**
   * fill, fill_horizontal and fill_vertical take 0x7f0a028a to 0x7f0a028c. filled at 0x7f0a028d
   * follows because '_' is below 'e'.
   */
  public static final int fill = 0x7f0a028a;
  public static final int fill_horizontal = 0x7f0a028b;
  public static final int fill_vertical = 0x7f0a028c;
  public static final int filled = 0x7f0a028d;
  public static final int fimg = 0x7f0a028e;
  public static final int finland_alert_background = 0x7f0a028f;
  public static final int first_view = 0x7f0a0290;
  /**
   * The six fit fields take 0x7f0a0291 to 0x7f0a0296. fitBottomStart leads with 'B', and fitXY
   * ends the run because 'X' is the highest uppercase letter used here.
   */
  public static final int fitBottomStart = 0x7f0a0291;
  public static final int fitCenter = 0x7f0a0292;
  public static final int fitEnd = 0x7f0a0293;
  public static final int fitStart = 0x7f0a0294;
  public static final int fitToContents = 0x7f0a0295;
  public static final int fitXY = 0x7f0a0296;
  public static final int fixed = 0x7f0a0297;
  /**
   * The five fl_ fields take 0x7f0a0298 to 0x7f0a029c. flex_end and flex_start follow at
   * 0x7f0a029d and 0x7f0a029e because '_' is below 'e'.
   */
  public static final int fl_card = 0x7f0a0298;
  public static final int fl_due_amount_before_discount = 0x7f0a0299;
  public static final int fl_more = 0x7f0a029a;
  public static final int fl_parent = 0x7f0a029b;
  public static final int fl_toolbar = 0x7f0a029c;
  public static final int flex_end = 0x7f0a029d;
  public static final int flex_start = 0x7f0a029e;
  /**
   * flip at 0x7f0a029f precedes flipper_img at 0x7f0a02a0 by the prefix rule.
   */
  public static final int flip = 0x7f0a029f;
  public static final int flipper_img = 0x7f0a02a0;
  /**
   * The 38 camel-case float fields, floatAge through floatVisaNumber, take 0x7f0a02a1 to
   * 0x7f0a02c6. float_mode_oftravel follows at 0x7f0a02c7 because '_' sorts above uppercase
   * letters.
   */
  public static final int floatAge = 0x7f0a02a1;
  public static final int floatAnniversary = 0x7f0a02a2;
  public static final int floatBuilding = 0x7f0a02a3;
  public static final int floatCarCount = 0x7f0a02a4;
  /**
   * floatCarMake and floatCarMake2 (0x7f0a02a5, 0x7f0a02a6) sit before floatCarModel and
   * floatCarModel2 (0x7f0a02a7, 0x7f0a02a8) because 'a' is below 'o'.
   */
  public static final int floatCarMake = 0x7f0a02a5;
  public static final int floatCarMake2 = 0x7f0a02a6;
  public static final int floatCarModel = 0x7f0a02a7;
  public static final int floatCarModel2 = 0x7f0a02a8;
  public static final int floatCity = 0x7f0a02a9;
  public static final int floatContactType = 0x7f0a02aa;
  public static final int floatCountry = 0x7f0a02ab;
  public static final int floatDesignation = 0x7f0a02ac;
  public static final int floatDob = 0x7f0a02ad;
  public static final int floatEmail = 0x7f0a02ae;
  public static final int floatFullName = 0x7f0a02af;
  public static final int floatIncome = 0x7f0a02b0;
  public static final int floatKidsCount = 0x7f0a02b1;
  public static final int floatLandline = 0x7f0a02b2;
  public static final int floatLocality = 0x7f0a02b3;
  public static final int floatMobile = 0x7f0a02b4;
  public static final int floatName = 0x7f0a02b5;
  public static final int floatOccupation = 0x7f0a02b6;
  public static final int floatOrganization = 0x7f0a02b7;
  public static final int floatPassportNumber = 0x7f0a02b8;
  public static final int floatPinCode = 0x7f0a02b9;
  public static final int floatPlaceOfIssue = 0x7f0a02ba;
  public static final int floatSalutation = 0x7f0a02bb;
  public static final int floatSpouseAge = 0x7f0a02bc;
  public static final int floatSpouseDesignation = 0x7f0a02bd;
  public static final int floatSpouseMailId = 0x7f0a02be;
  public static final int floatSpouseMobile = 0x7f0a02bf;
  public static final int floatSpouseName = 0x7f0a02c0;
  public static final int floatSpouseOccupation = 0x7f0a02c1;
  public static final int floatSpouseOrganization = 0x7f0a02c2;
  public static final int floatState = 0x7f0a02c3;
  public static final int floatStreet = 0x7f0a02c4;
  public static final int floatTravelFrom = 0x7f0a02c5;
  public static final int floatVisaNumber = 0x7f0a02c6;
  public static final int float_mode_oftravel = 0x7f0a02c7;
  /**
   * floating and floating_phone_call_button take 0x7f0a02c8 and 0x7f0a02c9, after
   * float_mode_oftravel, because '_' is below 'i'.
   */
  public static final int floating = 0x7f0a02c8;
  public static final int floating_phone_call_button = 0x7f0a02c9;
  public static final int focusCrop = 0x7f0a02ca;
  /**
   * The ten footer_ fields take 0x7f0a02cb to 0x7f0a02d4. The header_ group at 0x7f0a0328 to
   * 0x7f0a0332 has the same suffixes plus content_container, which makes eleven.
   */
  public static final int footer_button_1 = 0x7f0a02cb;
  public static final int footer_button_2 = 0x7f0a02cc;
  public static final int footer_frame_layout = 0x7f0a02cd;
  public static final int footer_icon = 0x7f0a02ce;
  public static final int footer_linear_layout_1 = 0x7f0a02cf;
  public static final int footer_linear_layout_2 = 0x7f0a02d0;
  public static final int footer_linear_layout_3 = 0x7f0a02d1;
  public static final int footer_message = 0x7f0a02d2;
  public static final int footer_relative_layout = 0x7f0a02d3;
  public static final int footer_title = 0x7f0a02d4;
  /**
   * The five force_change_password_ fields take 0x7f0a02d5 to 0x7f0a02d9. forever sits at
   * 0x7f0a02da, before the five forgot_password_ fields at 0x7f0a02db to 0x7f0a02df, because 'e'
   * is below 'g'.
   */
  public static final int force_change_password_button = 0x7f0a02d5;
  public static final int force_change_password_form = 0x7f0a02d6;
  public static final int force_change_password_message = 0x7f0a02d7;
  public static final int force_change_password_title = 0x7f0a02d8;
  public static final int force_change_password_view = 0x7f0a02d9;
  public static final int forever = 0x7f0a02da;
  public static final int forgot_password_button = 0x7f0a02db;
  public static final int forgot_password_form = 0x7f0a02dc;
  public static final int forgot_password_message = 0x7f0a02dd;
  public static final int forgot_password_title = 0x7f0a02de;
  public static final int forgot_password_view = 0x7f0a02df;
  public static final int fps_text = 0x7f0a02e0;
  /**
   * fragment_container and fragment_container_view_tag take 0x7f0a02e1 and 0x7f0a02e2, then
   * fragment_window at 0x7f0a02e3.
   */
  public static final int fragment_container = 0x7f0a02e1;
  public static final int fragment_container_view_tag = 0x7f0a02e2;
  public static final int fragment_window = 0x7f0a02e3;
  /**
   * frameLayout at 0x7f0a02e4 and frame_layout at 0x7f0a02e6 are two fields two apart.
   * frame_add_child sits between them.
   */
  public static final int frameLayout = 0x7f0a02e4;
  public static final int frame_add_child = 0x7f0a02e5;
  public static final int frame_layout = 0x7f0a02e6;
  public static final int frost = 0x7f0a02e7;
  public static final int fullscreen_header = 0x7f0a02e8;
  /**
   * gd_end and gd_start take 0x7f0a02e9 and 0x7f0a02ea, while glEnd and glStart take 0x7f0a02ef
   * and 0x7f0a02f0. The two pairs are separate fields.
   */
  public static final int gd_end = 0x7f0a02e9;
  public static final int gd_start = 0x7f0a02ea;
  public static final int gfViewGroup = 0x7f0a02eb;
  public static final int ghost_view = 0x7f0a02ec;
  public static final int ghost_view_holder = 0x7f0a02ed;
  public static final int gifImage = 0x7f0a02ee;
  public static final int glEnd = 0x7f0a02ef;
  public static final int glStart = 0x7f0a02f0;
  /**
   * glide_custom_view_target_tag takes 0x7f0a02f1, after glStart, because uppercase 'S' is below
   * lowercase 'i'.
   */
  public static final int glide_custom_view_target_tag = 0x7f0a02f1;
  /**
   * goldExclusiveOfferText at 0x7f0a02f2 and platinumExclusiveOfferText at 2131363503 share a
   * suffix but sit 812 apart by their first letters.
   */
  public static final int goldExclusiveOfferText = 0x7f0a02f2;
  /**
   * gone takes 0x7f0a02f3. visible is 2131365541, and invisible is copied from R.id, so these
   * names have no shared base.
   */
  public static final int gone = 0x7f0a02f3;
  public static final int graph = 0x7f0a02f4;
  public static final int graph_wrap = 0x7f0a02f5;
  public static final int gridview = 0x7f0a02f6;
  public static final int gridviewAmenties = 0x7f0a02f7;
  /**
   * The group fields take 0x7f0a02f8 to 0x7f0a0302: five camel-case ones, then group_, then
   * grouping and groups. '_' sorts below 'i' and 's'.
   */
  public static final int groupActivatedViews = 0x7f0a02f8;
  public static final int groupActivationViews = 0x7f0a02f9;
  public static final int groupData = 0x7f0a02fa;
  public static final int groupDeactivatedViews = 0x7f0a02fb;
  public static final int groupDue = 0x7f0a02fc;
  public static final int group_adult_kids_view = 0x7f0a02fd;
  public static final int group_divider = 0x7f0a02fe;
  public static final int group_guest_charges = 0x7f0a02ff;
  public static final int group_ief_charges = 0x7f0a0300;
  public static final int grouping = 0x7f0a0301;
  public static final int groups = 0x7f0a0302;
  /**
   * grpUploaded and grpUploaded_back (0x7f0a0303, 0x7f0a0304) and grpUploading and
   * grpUploading_bck (0x7f0a0305, 0x7f0a0306) use different suffix spellings, so each must be
   * named exactly.
   */
  public static final int grpUploaded = 0x7f0a0303;
  public static final int grpUploaded_back = 0x7f0a0304;
  public static final int grpUploading = 0x7f0a0305;
  public static final int grpUploading_bck = 0x7f0a0306;
  public static final int gst_arrear_rl = 0x7f0a0307;
  public static final int gst_arrear_view = 0x7f0a0308;
  /**
   * gst_discount at 0x7f0a0309 precedes gst_discount_ at 0x7f0a030a. A trailing underscore makes a
   * distinct identifier, so these are two fields.
   */
  public static final int gst_discount = 0x7f0a0309;
  public static final int gst_discount_ = 0x7f0a030a;
  public static final int gst_title = 0x7f0a030b;
  public static final int guest_fee_layout = 0x7f0a030c;
  /**
   * guideline at 0x7f0a030d is followed by guideline10, 11, 12, 14 and 15 at 0x7f0a030e to
   * 0x7f0a0312, and only then guideline2 at 0x7f0a0313. The two-digit names sort ahead of '2'.
   */
  public static final int guideline = 0x7f0a030d;
  public static final int guideline10 = 0x7f0a030e;
  public static final int guideline11 = 0x7f0a030f;
  public static final int guideline12 = 0x7f0a0310;
  public static final int guideline14 = 0x7f0a0311;
  public static final int guideline15 = 0x7f0a0312;
  public static final int guideline2 = 0x7f0a0313;
  public static final int guideline3 = 0x7f0a0314;
  public static final int guideline4 = 0x7f0a0315;
  public static final int guideline5 = 0x7f0a0316;
  public static final int guideline6 = 0x7f0a0317;
  public static final int guideline7 = 0x7f0a0318;
  public static final int guideline8 = 0x7f0a0319;
  public static final int guideline9 = 0x7f0a031a;
  /**
   * guideline_upi closes the guideline names at 0x7f0a031b, after guideline9, because '_' is above
   * every digit.
   */
  public static final int guideline_upi = 0x7f0a031b;
  /**
   * The three gvmsResortList fields take 0x7f0a031c to 0x7f0a031e: NoDataTv, RecyclerView and
   * Toolbar.
   */
  public static final int gvmsResortListNoDataTv = 0x7f0a031c;
  public static final int gvmsResortListRecyclerView = 0x7f0a031d;
  public static final int gvmsResortListToolbar = 0x7f0a031e;
  /**
   * The eight half_interstitial_ fields take 0x7f0a031f to 0x7f0a0326, with the same suffixes as
   * cover_ and interstitial_.
   */
  public static final int half_interstitial_button1 = 0x7f0a031f;
  public static final int half_interstitial_button2 = 0x7f0a0320;
  public static final int half_interstitial_image = 0x7f0a0321;
  public static final int half_interstitial_image_relative_layout = 0x7f0a0322;
  public static final int half_interstitial_linear_layout = 0x7f0a0323;
  public static final int half_interstitial_message = 0x7f0a0324;
  public static final int half_interstitial_relative_layout = 0x7f0a0325;
  public static final int half_interstitial_title = 0x7f0a0326;
  /**
   * headerRoot at 0x7f0a0327 precedes header_button_1 at 0x7f0a0328 because uppercase 'R' is below
   * '_'.
   */
  public static final int headerRoot = 0x7f0a0327;
  public static final int header_button_1 = 0x7f0a0328;
  public static final int header_button_2 = 0x7f0a0329;
  public static final int header_content_container = 0x7f0a032a;
  public static final int header_frame_layout = 0x7f0a032b;
  public static final int header_icon = 0x7f0a032c;
  public static final int header_linear_layout_1 = 0x7f0a032d;
  public static final int header_linear_layout_2 = 0x7f0a032e;
  public static final int header_linear_layout_3 = 0x7f0a032f;
  public static final int header_message = 0x7f0a0330;
  public static final int header_relative_layout = 0x7f0a0331;
  public static final int header_title = 0x7f0a0332;
  public static final int heading_1 = 0x7f0a0333;
  public static final int heading_text = 0x7f0a0334;
  /**
   * heart_off and heart_on take 0x7f0a0335 and 0x7f0a0336. The standalone off and on are
   * 2131363451 and 2131363457.
   */
  public static final int heart_off = 0x7f0a0335;
  public static final int heart_on = 0x7f0a0336;
  public static final int height = 0x7f0a0337;
  public static final int hellofab = 0x7f0a0338;
  public static final int hideable = 0x7f0a0339;
  /**
   * home, homeAsUp, home_navigation and home_swipeRefreshLayout take 0x7f0a033a to 0x7f0a033d.
   * swipeRefreshLayout itself is 2131364194.
   */
  public static final int home = 0x7f0a033a;
  public static final int homeAsUp = 0x7f0a033b;
  public static final int home_navigation = 0x7f0a033c;
  public static final int home_swipeRefreshLayout = 0x7f0a033d;
  /**
   * honorRequest at 0x7f0a033e and ignoreRequest at 0x7f0a0359 are 27 apart, separated by
   * everything sorting between "ho" and "ig".
   */
  public static final int honorRequest = 0x7f0a033e;
  /**
   * hori_view, horizontal, horizontalListView and horizontal_only take 0x7f0a033f to 0x7f0a0342.
   * vertical and vertical_only are 2131365386 and 2131365388.
   */
  public static final int hori_view = 0x7f0a033f;
  public static final int horizontal = 0x7f0a0340;
  public static final int horizontalListView = 0x7f0a0341;
  public static final int horizontal_only = 0x7f0a0342;
  public static final int howReferDescription = 0x7f0a0343;
  public static final int howReferDescriptionChild = 0x7f0a0344;
  public static final int ic_notification_inbox = 0x7f0a0345;
  /**
   * icon and its six suffixed forms take 0x7f0a0346 to 0x7f0a034c. icon_only precedes
   * icon_progress_frame_layout because 'o' is below 'p'.
   */
  public static final int icon = 0x7f0a0346;
  public static final int icon_container = 0x7f0a0347;
  public static final int icon_group = 0x7f0a0348;
  public static final int icon_message_frame_layout = 0x7f0a0349;
  public static final int icon_message_relative_layout = 0x7f0a034a;
  public static final int icon_only = 0x7f0a034b;
  public static final int icon_progress_frame_layout = 0x7f0a034c;
  /**
   * idNestedSV, idPBLoading and idPDFView (0x7f0a034d to 0x7f0a034f) precede id_share_memory at
   * 0x7f0a0350 because uppercase letters sort below '_'.
   */
  public static final int idNestedSV = 0x7f0a034d;
  public static final int idPBLoading = 0x7f0a034e;
  public static final int idPDFView = 0x7f0a034f;
  public static final int id_share_memory = 0x7f0a0350;
  /**
   * iefBtnPayNow and iefVIewGroup take 0x7f0a0351 and 0x7f0a0352, then ief_guest_fee_lay and the
   * three ief_layout_ fields run to 0x7f0a0356.
   */
  public static final int iefBtnPayNow = 0x7f0a0351;
  public static final int iefVIewGroup = 0x7f0a0352;
  public static final int ief_guest_fee_lay = 0x7f0a0353;
  public static final int ief_layout_tvDescription = 0x7f0a0354;
  public static final int ief_layout_tvFees = 0x7f0a0355;
  public static final int ief_layout_tvTitle = 0x7f0a0356;
  /**
   * ifRoom, ignore and ignoreRequest take 0x7f0a0357 to 0x7f0a0359. ifRoom sorts first because 'f'
   * is below 'g'.
   */
  public static final int ifRoom = 0x7f0a0357;
  public static final int ignore = 0x7f0a0358;
  public static final int ignoreRequest = 0x7f0a0359;
  /**
   * image at 0x7f0a035a is followed by the camel imageX fields up to imageView7 at 0x7f0a0368,
   * then imageView_cross at 0x7f0a0369.
   */
  public static final int image = 0x7f0a035a;
  public static final int imageArrow = 0x7f0a035b;
  public static final int imageCheckPoints = 0x7f0a035c;
  public static final int imageCross = 0x7f0a035d;
  public static final int imageInfo = 0x7f0a035e;
  public static final int imageInfo2 = 0x7f0a035f;
  public static final int imageInfoProcessPoint = 0x7f0a0360;
  public static final int imageLock = 0x7f0a0361;
  /**
   * imageView through imageView7 take 0x7f0a0362 to 0x7f0a0368. The base name comes first, then 2
   * to 7.
   */
  public static final int imageView = 0x7f0a0362;
  public static final int imageView2 = 0x7f0a0363;
  public static final int imageView3 = 0x7f0a0364;
  public static final int imageView4 = 0x7f0a0365;
  public static final int imageView5 = 0x7f0a0366;
  public static final int imageView6 = 0x7f0a0367;
  public static final int imageView7 = 0x7f0a0368;
  public static final int imageView_cross = 0x7f0a0369;
  /**
   * The thirteen image_ fields take 0x7f0a036a to 0x7f0a0376, ending with the three
   * image_view_state_ fields.
   */
  public static final int image_btm_sht_close_toolbar = 0x7f0a036a;
  public static final int image_carousel_viewpager = 0x7f0a036b;
  public static final int image_clear_country_text = 0x7f0a036c;
  public static final int image_country_flag = 0x7f0a036d;
  public static final int image_faq = 0x7f0a036e;
  public static final int image_icon = 0x7f0a036f;
  public static final int image_search_flag = 0x7f0a0370;
  public static final int image_tripper = 0x7f0a0371;
  public static final int image_view_crop = 0x7f0a0372;
  public static final int image_view_logo = 0x7f0a0373;
  /**
   * image_view_state_aspect_ratio, _rotate and _scale (0x7f0a0374 to 0x7f0a0376) are separate from
   * state_aspect_ratio, state_rotate and state_scale at 2131364119 to 2131364121.
   */
  public static final int image_view_state_aspect_ratio = 0x7f0a0374;
  public static final int image_view_state_rotate = 0x7f0a0375;
  public static final int image_view_state_scale = 0x7f0a0376;
  /**
   * img1 and img1_spo take 0x7f0a0377 and 0x7f0a0378, then img360Play and img360webView take
   * 0x7f0a0379 and 0x7f0a037a. '1' is below '3'.
   */
  public static final int img1 = 0x7f0a0377;
  public static final int img1_spo = 0x7f0a0378;
  public static final int img360Play = 0x7f0a0379;
  public static final int img360webView = 0x7f0a037a;
  public static final int imgAction = 0x7f0a037b;
  public static final int imgAdultInfant = 0x7f0a037c;
  public static final int imgArrow = 0x7f0a037d;
  public static final int imgArrow1 = 0x7f0a037e;
  public static final int imgArrowGender = 0x7f0a037f;
  public static final int imgArrowIdType = 0x7f0a0380;
  /**
   * imgBack is the last hex literal. 0x381 is 897, so 0x7f0a0381 equals 2131362689, and the hex
   * run covers offsets 444 to 897.
   */
  public static final int imgBack = 0x7f0a0381;

// View identifier constants: image, icon, layout and button ids from imgBack1
// through llLoyaltyProgramRedeemPoint.
    public static final int imgBack1 = R.id.imgBack1;
    /**
     * imgBack1 through llLoyaltyProgramRedeemPoint, 439 fields, copy the field of the same name in
     * R.id rather than a literal. A name that R.id lacks is a compile error, not a wrong number.
     * imgBack1_spo pairs with imgBack1 the way img1_spo pairs with img1.
     */
    public static final int imgBack1_spo = R.id.imgBack1_spo;
    public static final int imgBanner = R.id.imgBanner;
    public static final int imgBoogmark = R.id.imgBoogmark;
    public static final int imgCal = R.id.imgCal;
    public static final int imgCalVisaExpire = R.id.imgCalVisaExpire;
    public static final int imgCancel = R.id.imgCancel;
    public static final int imgCancel_wait = R.id.imgCancel_wait;
    /**
     * imgCircuitDates, imgCircuitLocation and imgCircuit_Question_mark follow each other.
     * imgCircuit_Question_mark comes last because '_' sorts above uppercase 'L'.
     */
    public static final int imgCircuitDates = R.id.imgCircuitDates;
    public static final int imgCircuitLocation = R.id.imgCircuitLocation;
    public static final int imgCircuit_Question_mark = R.id.imgCircuit_Question_mark;
    public static final int imgCity = R.id.imgCity;
    public static final int imgCollapseExpand = R.id.imgCollapseExpand;
    public static final int imgContest = R.id.imgContest;
    public static final int imgCross = R.id.imgCross;
    public static final int imgDates = R.id.imgDates;
    public static final int imgEmailId = R.id.imgEmailId;
    public static final int imgExpireThisYear = R.id.imgExpireThisYear;
    public static final int imgExpireYears = R.id.imgExpireYears;
    public static final int imgHeader = R.id.imgHeader;
    public static final int imgHiglight = R.id.imgHiglight;
    public static final int imgIcon = R.id.imgIcon;
    public static final int imgInfo = R.id.imgInfo;
    public static final int imgInfoCheckIn = R.id.imgInfoCheckIn;
    public static final int imgLocation = R.id.imgLocation;
    public static final int imgLogo = R.id.imgLogo;
    public static final int imgMaritialStatus = R.id.imgMaritialStatus;
    public static final int imgMemberTravel = R.id.imgMemberTravel;
    public static final int imgMemberTravelArrow = R.id.imgMemberTravelArrow;
    public static final int imgMinusCircle = R.id.imgMinusCircle;
    public static final int imgNotitification = R.id.imgNotitification;
    public static final int imgOffer = R.id.imgOffer;
    public static final int imgPhoneLand = R.id.imgPhoneLand;
    public static final int imgPlay = R.id.imgPlay;
    public static final int imgProfession = R.id.imgProfession;
    public static final int imgQuestion = R.id.imgQuestion;
    /**
     * imgQuestion_mark follows imgQuestion by the prefix rule. Both values come from R.id fields
     * of the same names.
     */
    public static final int imgQuestion_mark = R.id.imgQuestion_mark;
    public static final int imgRefferaName = R.id.imgRefferaName;
    public static final int imgRequestType = R.id.imgRequestType;
    public static final int imgResort = R.id.imgResort;
    public static final int imgRightContact = R.id.imgRightContact;
    public static final int imgShare = R.id.imgShare;
    public static final int imgVd = R.id.imgVd;
    public static final int imgViewMenu = R.id.imgViewMenu;
    public static final int img_app_season = R.id.img_app_season;
    /**
     * img_cross, img_cross_accept, img_cross_accept_new and img_cross_new are four fields. Each
     * copies its R.id counterpart, so changing one id means changing R.id, not this line.
     */
    public static final int img_cross = R.id.img_cross;
    public static final int img_cross_accept = R.id.img_cross_accept;
    public static final int img_cross_accept_new = R.id.img_cross_accept_new;
    public static final int img_cross_new = R.id.img_cross_new;
    public static final int immediateStop = R.id.immediateStop;
    /**
     * imp_dot_five, four, one, three and two mirror the dot_ names in the hex run but have no
     * _six. They come from R.id rather than literals.
     */
    public static final int imp_dot_five = R.id.imp_dot_five;
    public static final int imp_dot_four = R.id.imp_dot_four;
    public static final int imp_dot_one = R.id.imp_dot_one;
    public static final int imp_dot_three = R.id.imp_dot_three;
    public static final int imp_dot_two = R.id.imp_dot_two;
    public static final int imv1 = R.id.imv1;
    public static final int inProcessPoints = R.id.inProcessPoints;
    /**
     * The eleven inapp_ fields copy R.id values. They sit in name order, with inapp_activity_
     * before inapp_cover_ before inapp_half_interstitial_.
     */
    public static final int inapp_activity_content_container = R.id.inapp_activity_content_container;
    public static final int inapp_activity_relative_layout = R.id.inapp_activity_relative_layout;
    public static final int inapp_cover_frame_layout = R.id.inapp_cover_frame_layout;
    public static final int inapp_cover_image_frame_layout = R.id.inapp_cover_image_frame_layout;
    public static final int inapp_half_interstitial_frame_layout = R.id.inapp_half_interstitial_frame_layout;
    public static final int inapp_half_interstitial_image_frame_layout = R.id.inapp_half_interstitial_image_frame_layout;
    public static final int inapp_html_footer_frame_layout = R.id.inapp_html_footer_frame_layout;
    public static final int inapp_html_full_relative_layout = R.id.inapp_html_full_relative_layout;
    public static final int inapp_html_header_frame_layout = R.id.inapp_html_header_frame_layout;
    public static final int inapp_interstitial_frame_layout = R.id.inapp_interstitial_frame_layout;
    public static final int inapp_interstitial_image_frame_layout = R.id.inapp_interstitial_image_frame_layout;
    public static final int inbox_linear_layout = R.id.inbox_linear_layout;
    /**
     * include through included_cancel_policy are nine fields. include_diagnostic and
     * include_logcat share suffixes with the hex diagnostic_ fields and the decimal logcat_
     * fields.
     */
    public static final int include = R.id.include;
    public static final int include_diagnostic = R.id.include_diagnostic;
    public static final int include_email = R.id.include_email;
    public static final int include_logcat = R.id.include_logcat;
    public static final int include_resort_booking_detail = R.id.include_resort_booking_detail;
    public static final int include_selected_activity_book = R.id.include_selected_activity_book;
    public static final int include_toolbar = R.id.include_toolbar;
    public static final int included = R.id.included;
    public static final int included_cancel_policy = R.id.included_cancel_policy;
    public static final int indicator_background = R.id.indicator_background;
    public static final int infant_view = R.id.infant_view;
    public static final int inflateSpinnerTv = R.id.inflateSpinnerTv;
    public static final int inflate_tab_iv = R.id.inflate_tab_iv;
    public static final int inflate_tab_root_ll = R.id.inflate_tab_root_ll;
    public static final int inflate_tab_tv = R.id.inflate_tab_tv;
    public static final int info = R.id.info;
    public static final int inline = R.id.inline;
    public static final int input_layout_email = R.id.input_layout_email;
    public static final int input_layout_password = R.id.input_layout_password;
    /**
     * The eight interstitial_ fields use the same suffixes as cover_ (2131362216 to 2131362223)
     * and half_interstitial_ (0x7f0a031f to 0x7f0a0326), but their values come from R.id.
     */
    public static final int interstitial_button1 = R.id.interstitial_button1;
    public static final int interstitial_button2 = R.id.interstitial_button2;
    public static final int interstitial_image = R.id.interstitial_image;
    public static final int interstitial_image_relative_layout = R.id.interstitial_image_relative_layout;
    public static final int interstitial_linear_layout = R.id.interstitial_linear_layout;
    public static final int interstitial_message = R.id.interstitial_message;
    public static final int interstitial_relative_layout = R.id.interstitial_relative_layout;
    public static final int interstitial_title = R.id.interstitial_title;
    public static final int intrest_benifit = R.id.intrest_benifit;
    /**
     * invisible, inward and italic copy R.id. Their visible partners, visible at 2131365541,
     * outward at 2131363465 and bold at 2131361975, are literals.
     */
    public static final int invisible = R.id.invisible;
    public static final int inward = R.id.inward;
    public static final int italic = R.id.italic;
    public static final int item_root = R.id.item_root;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    /**
     * iv, iv1, iv2 and the sixteen camel-case ivX fields make nineteen entries before the iv_
     * names. Uppercase letters and digits sort below '_'.
     */
    public static final int iv = R.id.iv;
    public static final int iv1 = R.id.iv1;
    public static final int iv2 = R.id.iv2;
    public static final int ivAutoDebit = R.id.ivAutoDebit;
    public static final int ivBack = R.id.ivBack;
    public static final int ivBrandBanner = R.id.ivBrandBanner;
    public static final int ivChk = R.id.ivChk;
    public static final int ivClose = R.id.ivClose;
    public static final int ivContestList = R.id.ivContestList;
    public static final int ivCross = R.id.ivCross;
    public static final int ivImg = R.id.ivImg;
    public static final int ivIndicator = R.id.ivIndicator;
    public static final int ivInfo = R.id.ivInfo;
    public static final int ivLock = R.id.ivLock;
    public static final int ivLogo = R.id.ivLogo;
    public static final int ivRemove = R.id.ivRemove;
    public static final int ivResort = R.id.ivResort;
    public static final int ivSelectionSwitch = R.id.ivSelectionSwitch;
    public static final int ivTick = R.id.ivTick;
    /**
     * iv_Phone heads the 211 iv_ fields because uppercase 'P' sorts below every lowercase letter.
     * The run ends at iv_wsplit_rounded_voucher.
     */
    public static final int iv_Phone = R.id.iv_Phone;
    public static final int iv_accept = R.id.iv_accept;
    public static final int iv_add_ons_image = R.id.iv_add_ons_image;
    public static final int iv_address = R.id.iv_address;
    public static final int iv_address_icon = R.id.iv_address_icon;
    public static final int iv_adult_count = R.id.iv_adult_count;
    public static final int iv_adults = R.id.iv_adults;
    /**
     * iv_adults_minus and iv_adults_plus follow the pattern also used by iv_infants_, iv_kids_ and
     * iv_group_. All eight are separate fields, so each counter control needs both names.
     */
    public static final int iv_adults_minus = R.id.iv_adults_minus;
    public static final int iv_adults_plus = R.id.iv_adults_plus;
    public static final int iv_alternate_user_flag = R.id.iv_alternate_user_flag;
    public static final int iv_aniverssary_date = R.id.iv_aniverssary_date;
    public static final int iv_anniversary_dob = R.id.iv_anniversary_dob;
    public static final int iv_arrow = R.id.iv_arrow;
    public static final int iv_arrow_down = R.id.iv_arrow_down;
    public static final int iv_arrow_down_viewmenu = R.id.iv_arrow_down_viewmenu;
    public static final int iv_arrow_spo = R.id.iv_arrow_spo;
    public static final int iv_arrow_up = R.id.iv_arrow_up;
    public static final int iv_attach = R.id.iv_attach;
    public static final int iv_attach_photo = R.id.iv_attach_photo;
    public static final int iv_back = R.id.iv_back;
    public static final int iv_back_arrow = R.id.iv_back_arrow;
    public static final int iv_back_line = R.id.iv_back_line;
    public static final int iv_back_search = R.id.iv_back_search;
    public static final int iv_back_search_normal = R.id.iv_back_search_normal;
    public static final int iv_background = R.id.iv_background;
    public static final int iv_banner = R.id.iv_banner;
    public static final int iv_bed = R.id.iv_bed;
    public static final int iv_bin = R.id.iv_bin;
    public static final int iv_black_gridant = R.id.iv_black_gridant;
    public static final int iv_black_gridant_activities = R.id.iv_black_gridant_activities;
    public static final int iv_bluetooth = R.id.iv_bluetooth;
    public static final int iv_bookmark = R.id.iv_bookmark;
    public static final int iv_br = R.id.iv_br;
    public static final int iv_br1 = R.id.iv_br1;
    public static final int iv_brand_logo = R.id.iv_brand_logo;
    public static final int iv_calendar = R.id.iv_calendar;
    public static final int iv_calender = R.id.iv_calender;
    public static final int iv_calender_icon = R.id.iv_calender_icon;
    public static final int iv_cancel_amendment_policy = R.id.iv_cancel_amendment_policy;
    public static final int iv_cancellation_policy_arrow = R.id.iv_cancellation_policy_arrow;
    public static final int iv_card = R.id.iv_card;
    public static final int iv_chars = R.id.iv_chars;
    public static final int iv_check = R.id.iv_check;
    public static final int iv_city_icon = R.id.iv_city_icon;
    public static final int iv_clear_search = R.id.iv_clear_search;
    public static final int iv_close = R.id.iv_close;
    public static final int iv_close_dialog = R.id.iv_close_dialog;
    public static final int iv_coapplicant = R.id.iv_coapplicant;
    public static final int iv_counter = R.id.iv_counter;
    public static final int iv_country = R.id.iv_country;
    public static final int iv_cross = R.id.iv_cross;
    public static final int iv_cross_icon = R.id.iv_cross_icon;
    public static final int iv_csplit_rounded_voucher = R.id.iv_csplit_rounded_voucher;
    public static final int iv_date_circuit_cross = R.id.iv_date_circuit_cross;
    public static final int iv_date_cross = R.id.iv_date_cross;
    public static final int iv_decline = R.id.iv_decline;
    public static final int iv_delete = R.id.iv_delete;
    public static final int iv_dob = R.id.iv_dob;
    public static final int iv_docs = R.id.iv_docs;
    public static final int iv_door = R.id.iv_door;
    public static final int iv_dot = R.id.iv_dot;
    /**
     * iv_dot1 to iv_dot3 follow iv_dot by the prefix rule. Their values come from R.id, so their
     * spacing is not visible in this class.
     */
    public static final int iv_dot1 = R.id.iv_dot1;
    public static final int iv_dot2 = R.id.iv_dot2;
    public static final int iv_dot3 = R.id.iv_dot3;
    public static final int iv_down_array = R.id.iv_down_array;
    public static final int iv_down_array1 = R.id.iv_down_array1;
    public static final int iv_down_array2 = R.id.iv_down_array2;
    public static final int iv_down_arrow = R.id.iv_down_arrow;
    public static final int iv_dreamscape = R.id.iv_dreamscape;
    public static final int iv_edit = R.id.iv_edit;
    public static final int iv_edit_hold_date = R.id.iv_edit_hold_date;
    public static final int iv_email = R.id.iv_email;
    public static final int iv_email_id = R.id.iv_email_id;
    public static final int iv_emi_scissor = R.id.iv_emi_scissor;
    public static final int iv_et_user_name = R.id.iv_et_user_name;
    public static final int iv_expand_down = R.id.iv_expand_down;
    public static final int iv_facebook = R.id.iv_facebook;
    public static final int iv_fb_img = R.id.iv_fb_img;
    public static final int iv_foodMenu = R.id.iv_foodMenu;
    public static final int iv_foreclosur = R.id.iv_foreclosur;
    public static final int iv_foreclosure_discount = R.id.iv_foreclosure_discount;
    public static final int iv_gender = R.id.iv_gender;
    public static final int iv_gift = R.id.iv_gift;
    public static final int iv_google = R.id.iv_google;
    public static final int iv_google_img = R.id.iv_google_img;
    public static final int iv_group_adults = R.id.iv_group_adults;
    public static final int iv_group_kids = R.id.iv_group_kids;
    public static final int iv_group_minus = R.id.iv_group_minus;
    public static final int iv_group_plus = R.id.iv_group_plus;
    public static final int iv_hangup = R.id.iv_hangup;
    public static final int iv_headerView = R.id.iv_headerView;
    public static final int iv_icon_star = R.id.iv_icon_star;
    public static final int iv_img1 = R.id.iv_img1;
    public static final int iv_img2 = R.id.iv_img2;
    public static final int iv_img_circle = R.id.iv_img_circle;
    public static final int iv_img_display_youtube = R.id.iv_img_display_youtube;
    public static final int iv_infants = R.id.iv_infants;
    public static final int iv_infants_minus = R.id.iv_infants_minus;
    public static final int iv_infants_plus = R.id.iv_infants_plus;
    public static final int iv_info = R.id.iv_info;
    public static final int iv_infoBanner_background = R.id.iv_infoBanner_background;
    public static final int iv_infoBanner_errorIcon = R.id.iv_infoBanner_errorIcon;
    public static final int iv_info_icon = R.id.iv_info_icon;
    public static final int iv_interest_benefit = R.id.iv_interest_benefit;
    public static final int iv_kids = R.id.iv_kids;
    public static final int iv_kids_count = R.id.iv_kids_count;
    public static final int iv_kids_minus = R.id.iv_kids_minus;
    public static final int iv_kids_plus = R.id.iv_kids_plus;
    public static final int iv_know_more_member_ship = R.id.iv_know_more_member_ship;
    public static final int iv_line = R.id.iv_line;
    public static final int iv_locations = R.id.iv_locations;
    public static final int iv_map = R.id.iv_map;
    public static final int iv_maritial_status = R.id.iv_maritial_status;
    public static final int iv_mask = R.id.iv_mask;
    public static final int iv_me_background = R.id.iv_me_background;
    public static final int iv_menu = R.id.iv_menu;
    /**
     * iv_minus and iv_plus are the unprefixed forms, separate from the iv_adults_, iv_infants_ and
     * iv_kids_ pairs.
     */
    public static final int iv_minus = R.id.iv_minus;
    public static final int iv_mobile_number = R.id.iv_mobile_number;
    public static final int iv_modify = R.id.iv_modify;
    public static final int iv_modify_new = R.id.iv_modify_new;
    public static final int iv_mute = R.id.iv_mute;
    public static final int iv_name = R.id.iv_name;
    public static final int iv_nationality = R.id.iv_nationality;
    public static final int iv_navigate_next = R.id.iv_navigate_next;
    public static final int iv_new_aceptence = R.id.iv_new_aceptence;
    public static final int iv_new_image_accept = R.id.iv_new_image_accept;
    public static final int iv_new_obj = R.id.iv_new_obj;
    public static final int iv_next = R.id.iv_next;
    public static final int iv_no_aceptence = R.id.iv_no_aceptence;
    public static final int iv_no_obj = R.id.iv_no_obj;
    public static final int iv_number = R.id.iv_number;
    public static final int iv_offer = R.id.iv_offer;
    public static final int iv_offer_arrow = R.id.iv_offer_arrow;
    public static final int iv_offer_card_image = R.id.iv_offer_card_image;
    public static final int iv_offer_discount = R.id.iv_offer_discount;
    public static final int iv_offer_icon = R.id.iv_offer_icon;
    public static final int iv_offer_icon_static = R.id.iv_offer_icon_static;
    public static final int iv_other1 = R.id.iv_other1;
    public static final int iv_other2 = R.id.iv_other2;
    public static final int iv_otp = R.id.iv_otp;
    public static final int iv_overflow = R.id.iv_overflow;
    public static final int iv_person_travelling = R.id.iv_person_travelling;
    public static final int iv_plus = R.id.iv_plus;
    public static final int iv_pre_checkin_tick = R.id.iv_pre_checkin_tick;
    public static final int iv_prebook_detail = R.id.iv_prebook_detail;
    public static final int iv_proceed = R.id.iv_proceed;
    public static final int iv_profession = R.id.iv_profession;
    public static final int iv_profile = R.id.iv_profile;
    public static final int iv_profile_update = R.id.iv_profile_update;
    public static final int iv_redo = R.id.iv_redo;
    public static final int iv_refer_friend = R.id.iv_refer_friend;
    public static final int iv_relative = R.id.iv_relative;
    public static final int iv_request_cab = R.id.iv_request_cab;
    public static final int iv_resort = R.id.iv_resort;
    public static final int iv_resort_activities = R.id.iv_resort_activities;
    public static final int iv_resort_icon = R.id.iv_resort_icon;
    public static final int iv_resort_image = R.id.iv_resort_image;
    public static final int iv_resort_img = R.id.iv_resort_img;
    public static final int iv_resort_img_thumb = R.id.iv_resort_img_thumb;
    public static final int iv_resort_ongoing = R.id.iv_resort_ongoing;
    public static final int iv_reviews = R.id.iv_reviews;
    public static final int iv_room_image = R.id.iv_room_image;
    public static final int iv_rounded_voucher = R.id.iv_rounded_voucher;
    public static final int iv_rounded_voucher_EMI = R.id.iv_rounded_voucher_EMI;
    public static final int iv_scissor = R.id.iv_scissor;
    public static final int iv_selected_fot = R.id.iv_selected_fot;
    public static final int iv_selected_image_accept = R.id.iv_selected_image_accept;
    public static final int iv_selected_image_existing = R.id.iv_selected_image_existing;
    public static final int iv_selected_image_new = R.id.iv_selected_image_new;
    public static final int iv_send = R.id.iv_send;
    public static final int iv_service1 = R.id.iv_service1;
    public static final int iv_service2 = R.id.iv_service2;
    public static final int iv_service_location = R.id.iv_service_location;
    public static final int iv_service_tax_arrears = R.id.iv_service_tax_arrears;
    public static final int iv_service_tax_button = R.id.iv_service_tax_button;
    public static final int iv_share = R.id.iv_share;
    public static final int iv_smiley = R.id.iv_smiley;
    public static final int iv_speaker = R.id.iv_speaker;
    public static final int iv_special = R.id.iv_special;
    public static final int iv_split_img1 = R.id.iv_split_img1;
    public static final int iv_star = R.id.iv_star;
    public static final int iv_state = R.id.iv_state;
    public static final int iv_street = R.id.iv_street;
    public static final int iv_sun = R.id.iv_sun;
    public static final int iv_ticked = R.id.iv_ticked;
    public static final int iv_title = R.id.iv_title;
    public static final int iv_total_visitors = R.id.iv_total_visitors;
    public static final int iv_twitter_img = R.id.iv_twitter_img;
    public static final int iv_unavailable = R.id.iv_unavailable;
    public static final int iv_undo = R.id.iv_undo;
    public static final int iv_upi = R.id.iv_upi;
    public static final int iv_upload = R.id.iv_upload;
    public static final int iv_user = R.id.iv_user;
    public static final int iv_user_alternate_flag = R.id.iv_user_alternate_flag;
    public static final int iv_user_flag = R.id.iv_user_flag;
    public static final int iv_user_id = R.id.iv_user_id;
    public static final int iv_user_image = R.id.iv_user_image;
    public static final int iv_user_image_w = R.id.iv_user_image_w;
    public static final int iv_user_mobile_number = R.id.iv_user_mobile_number;
    public static final int iv_user_new_password = R.id.iv_user_new_password;
    public static final int iv_user_old_password = R.id.iv_user_old_password;
    /**
     * iv_user_one, iv_user_three, iv_user_two and iv_user_two1 appear in alphabetical order, which
     * is not the order of the numbers the words name.
     */
    public static final int iv_user_one = R.id.iv_user_one;
    public static final int iv_user_password = R.id.iv_user_password;
    public static final int iv_user_pin = R.id.iv_user_pin;
    public static final int iv_user_re_enter_new_password = R.id.iv_user_re_enter_new_password;
    public static final int iv_user_three = R.id.iv_user_three;
    public static final int iv_user_two = R.id.iv_user_two;
    public static final int iv_user_two1 = R.id.iv_user_two1;
    public static final int iv_view_ac = R.id.iv_view_ac;
    public static final int iv_viewac = R.id.iv_viewac;
    public static final int iv_wsplit_rounded_voucher = R.id.iv_wsplit_rounded_voucher;
    /**
     * The six janalytics_ fields copy R.id. et_janalytics_feedback at 0x7f0a0243 is a separate
     * literal field.
     */
    public static final int janalytics_bug_report = R.id.janalytics_bug_report;
    public static final int janalytics_disable_dismiss = R.id.janalytics_disable_dismiss;
    public static final int janalytics_dismiss = R.id.janalytics_dismiss;
    public static final int janalytics_feedback = R.id.janalytics_feedback;
    public static final int janalytics_feedback_message = R.id.janalytics_feedback_message;
    public static final int janalytics_feedback_title = R.id.janalytics_feedback_title;
    /**
     * The 21 joinClub fields copy R.id. Dob, Email, Location, Mobile and Name each have an Et, an
     * Iv and an Rl, alongside Authorize, CheckBox, Root, SubmitBtn, TermsConditionsTv and Toolbar.
     */
    public static final int joinClubAuthorizeRl = R.id.joinClubAuthorizeRl;
    public static final int joinClubCheckBox = R.id.joinClubCheckBox;
    public static final int joinClubDobEt = R.id.joinClubDobEt;
    public static final int joinClubDobIv = R.id.joinClubDobIv;
    public static final int joinClubDobRl = R.id.joinClubDobRl;
    public static final int joinClubEmailEt = R.id.joinClubEmailEt;
    public static final int joinClubEmailIv = R.id.joinClubEmailIv;
    public static final int joinClubEmailRl = R.id.joinClubEmailRl;
    public static final int joinClubLocationEt = R.id.joinClubLocationEt;
    public static final int joinClubLocationIv = R.id.joinClubLocationIv;
    public static final int joinClubLocationRl = R.id.joinClubLocationRl;
    public static final int joinClubMobileEt = R.id.joinClubMobileEt;
    public static final int joinClubMobileIv = R.id.joinClubMobileIv;
    public static final int joinClubMobileRl = R.id.joinClubMobileRl;
    public static final int joinClubNameEt = R.id.joinClubNameEt;
    public static final int joinClubNameIv = R.id.joinClubNameIv;
    public static final int joinClubNameRl = R.id.joinClubNameRl;
    public static final int joinClubRoot = R.id.joinClubRoot;
    public static final int joinClubSubmitBtn = R.id.joinClubSubmitBtn;
    public static final int joinClubTermsConditionsTv = R.id.joinClubTermsConditionsTv;
    public static final int joinClubToolbar = R.id.joinClubToolbar;
    /**
     * jumpToEnd and jumpToStart mirror transitionToEnd and transitionToStart at 2131364355 and
     * 2131364356, but their own values come from R.id.
     */
    public static final int jumpToEnd = R.id.jumpToEnd;
    public static final int jumpToStart = R.id.jumpToStart;
    public static final int label_finland = R.id.label_finland;
    public static final int label_planning_vacation = R.id.label_planning_vacation;
    public static final int label_second_header = R.id.label_second_header;
    public static final int label_third_header = R.id.label_third_header;
    public static final int labeled = R.id.labeled;
    public static final int labelled_by = R.id.labelled_by;
    /**
     * large, large_icon and large_title copy R.id. small and small_icon are literal fields at
     * 2131364054 and 2131364055.
     */
    public static final int large = R.id.large;
    public static final int large_icon = R.id.large_icon;
    public static final int large_title = R.id.large_title;
    public static final int late_fee = R.id.late_fee;
    public static final int latest_version = R.id.latest_version;
    public static final int lay_comment = R.id.lay_comment;
    public static final int layout = R.id.layout;
    public static final int layoutExpiringThisYear = R.id.layoutExpiringThisYear;
    public static final int layoutInProcessPoints = R.id.layoutInProcessPoints;
    public static final int layout_aspect_ratio = R.id.layout_aspect_ratio;
    public static final int layout_booking_hfrp_detailTv = R.id.layout_booking_hfrp_detailTv;
    public static final int layout_booking_hfrp_moreDetailTv = R.id.layout_booking_hfrp_moreDetailTv;
    public static final int layout_booking_hfrp_referBtn = R.id.layout_booking_hfrp_referBtn;
    public static final int layout_booking_hfrp_titleTv = R.id.layout_booking_hfrp_titleTv;
    public static final int layout_guest = R.id.layout_guest;
    public static final int layout_guest_booking = R.id.layout_guest_booking;
    public static final int layout_guest_confirm_booking = R.id.layout_guest_confirm_booking;
    public static final int layout_ief_booking = R.id.layout_ief_booking;
    public static final int layout_ief_fee = R.id.layout_ief_fee;
    /**
     * layout_rotate_wheel and layout_scale_wheel are separate from rotate_scroll_wheel at
     * 2131363923 and scale_scroll_wheel at 2131363972.
     */
    public static final int layout_rotate_wheel = R.id.layout_rotate_wheel;
    public static final int layout_scale_wheel = R.id.layout_scale_wheel;
    /**
     * left, leftArrowPos0, leftToRight, left_guide and left_to_right copy R.id. The right-side
     * fields (right, rightArrowPos0, rightToLeft, right_guide, right_to_left) are literals from
     * 2131363628 to 2131363634.
     */
    public static final int left = R.id.left;
    public static final int leftArrowPos0 = R.id.leftArrowPos0;
    public static final int leftToRight = R.id.leftToRight;
    public static final int left_guide = R.id.left_guide;
    public static final int left_to_right = R.id.left_to_right;
    public static final int legacy = R.id.legacy;
    public static final int light = R.id.light;
    public static final int like = R.id.like;
    public static final int line1 = R.id.line1;
    public static final int line2 = R.id.line2;
    public static final int line3 = R.id.line3;
    public static final int linear = R.id.linear;
    public static final int linear1 = R.id.linear1;
    public static final int linearASF = R.id.linearASF;
    public static final int linearBookingSummary = R.id.linearBookingSummary;
    public static final int linearBookingWaitlistSummary = R.id.linearBookingWaitlistSummary;
    /**
     * linearCanceAment and linearCancelAment differ by one letter and are two distinct fields,
     * each bound to its own R.id value.
     */
    public static final int linearCanceAment = R.id.linearCanceAment;
    public static final int linearCancelAment = R.id.linearCancelAment;
    public static final int linearConfirmBookingSummary = R.id.linearConfirmBookingSummary;
    public static final int linearEMI = R.id.linearEMI;
    public static final int linearHolidays = R.id.linearHolidays;
    /**
     * linearLayout through linearLayout3 copy R.id. linear_layout, further down, is a separate
     * field.
     */
    public static final int linearLayout = R.id.linearLayout;
    public static final int linearLayout1 = R.id.linearLayout1;
    public static final int linearLayout2 = R.id.linearLayout2;
    public static final int linearLayout3 = R.id.linearLayout3;
    public static final int linearLeft = R.id.linearLeft;
    public static final int linearOthers = R.id.linearOthers;
    public static final int linearOutSlowIn = R.id.linearOutSlowIn;
    public static final int linearPaymentSummary = R.id.linearPaymentSummary;
    public static final int linearPoints = R.id.linearPoints;
    public static final int linearRequestServices = R.id.linearRequestServices;
    public static final int linearRight = R.id.linearRight;
    public static final int linearSplitBookingSummary = R.id.linearSplitBookingSummary;
    public static final int linearSubscriptions = R.id.linearSubscriptions;
    public static final int linear_container = R.id.linear_container;
    public static final int linear_dialog_root = R.id.linear_dialog_root;
    public static final int linear_dialog_visible_area = R.id.linear_dialog_visible_area;
    public static final int linear_layout = R.id.linear_layout;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int list_row = R.id.list_row;
    public static final int list_view_fragment = R.id.list_view_fragment;
    public static final int list_view_linear_layout = R.id.list_view_linear_layout;
    public static final int list_view_no_message_view = R.id.list_view_no_message_view;
    public static final int list_view_recycler_view = R.id.list_view_recycler_view;
    /**
     * ll, llCard and the ll fields after it copy R.id up to llLoyaltyProgramRedeemPoint. The ll_
     * fields with literals start at 2131363134.
     */
    public static final int ll = R.id.ll;
    public static final int llCard = R.id.llCard;
    public static final int llCheckInCheckOut = R.id.llCheckInCheckOut;
    public static final int llGstArrear = R.id.llGstArrear;
    public static final int llInProcessPoints = R.id.llInProcessPoints;
    public static final int llLoyaltyProgramRedeemPoint = R.id.llLoyaltyProgramRedeemPoint;

    /**
     * llOffers resumes the decimal literals at 2131363129, offset 1337 from ALT, which is 440
     * above imgBack at 2131362689. That leaves 439 numbers in between, matching the 439 fields
     * above that copy R.id.
     */
    public static final int llOffers = 2131363129;
    /**
     * llParent, llParent2 and llParent22 take 2131363130 to 2131363132, then llReadMore takes
     * 2131363133.
     */
    public static final int llParent = 2131363130;
    public static final int llParent2 = 2131363131;
    public static final int llParent22 = 2131363132;
    public static final int llReadMore = 2131363133;
    /**
     * ll_1 at 2131363134 starts the 115 ll_ fields, which run to ll_winter at 2131363248.
     * llReadMore comes just before because uppercase 'R' sorts below '_'.
     */
    public static final int ll_1 = 2131363134;
    public static final int ll_2 = 2131363135;
    public static final int ll_accept_img = 2131363136;
    public static final int ll_activity_booking_dropdown = 2131363137;
    public static final int ll_adult = 2131363138;
    public static final int ll_adults = 2131363139;
    public static final int ll_advance_payment = 2131363140;
    public static final int ll_amount = 2131363141;
    public static final int ll_back = 2131363142;
    public static final int ll_background = 2131363143;
    public static final int ll_base_layout = 2131363144;
    public static final int ll_best_time = 2131363145;
    public static final int ll_black_view = 2131363146;
    public static final int ll_blocked_time = 2131363147;
    public static final int ll_booking_persons = 2131363148;
    public static final int ll_bottom = 2131363149;
    public static final int ll_bottom_layout = 2131363150;
    public static final int ll_botttom = 2131363151;
    public static final int ll_brand_page_popUp = 2131363152;
    public static final int ll_btn_view = 2131363153;
    public static final int ll_buttons = 2131363154;
    public static final int ll_calender_date = 2131363155;
    public static final int ll_cancel_policy = 2131363156;
    public static final int ll_cancel_policy_finland = 2131363157;
    public static final int ll_cancel_policy_normal = 2131363158;
    public static final int ll_change_photo = 2131363159;
    public static final int ll_check_in = 2131363160;
    public static final int ll_check_in_out = 2131363161;
    public static final int ll_check_out = 2131363162;
    public static final int ll_children = 2131363163;
    public static final int ll_close = 2131363164;
    public static final int ll_confirm = 2131363165;
    public static final int ll_discount = 2131363166;
    public static final int ll_done = 2131363167;
    public static final int ll_dots = 2131363168;
    public static final int ll_dst = 2131363169;
    public static final int ll_emi_payment = 2131363170;
    public static final int ll_enrollment_click = 2131363171;
    public static final int ll_exist_acceptence = 2131363172;
    public static final int ll_existing_objection = 2131363173;
    public static final int ll_existing_objection_img = 2131363174;
    public static final int ll_extra = 2131363175;
    public static final int ll_guestFeeDetails = 2131363176;
    public static final int ll_hapy = 2131363177;
    public static final int ll_header = 2131363178;
    public static final int ll_icici_enach = 2131363179;
    public static final int ll_iefDetails = 2131363180;
    public static final int ll_images = 2131363181;
    public static final int ll_infant = 2131363182;
    public static final int ll_infant_info = 2131363183;
    public static final int ll_info = 2131363184;
    public static final int ll_inner = 2131363185;
    public static final int ll_inner_bottom = 2131363186;
    public static final int ll_inner_layout = 2131363187;
    public static final int ll_intrest_benifit = 2131363188;
    public static final int ll_item = 2131363189;
    public static final int ll_kids = 2131363190;
    public static final int ll_layout = 2131363191;
    /**
     * ll_legend, ll_legend1 and ll_legend2 take 2131363192 to 2131363194 by the prefix rule.
     */
    public static final int ll_legend = 2131363192;
    public static final int ll_legend1 = 2131363193;
    public static final int ll_legend2 = 2131363194;
    public static final int ll_member = 2131363195;
    public static final int ll_message = 2131363196;
    public static final int ll_modify_first = 2131363197;
    public static final int ll_my_booking_guest_fee = 2131363198;
    public static final int ll_nested_item = 2131363199;
    public static final int ll_nested_offer = 2131363200;
    public static final int ll_next = 2131363201;
    public static final int ll_no_wish_list = 2131363202;
    public static final int ll_objection_ex = 2131363203;
    /**
     * ll_offer_info2 and ll_offer_info2_spo take 2131363204 and 2131363205, another base and _spo
     * pair.
     */
    public static final int ll_offer_info2 = 2131363204;
    public static final int ll_offer_info2_spo = 2131363205;
    public static final int ll_only_submit_review = 2131363206;
    public static final int ll_only_upload = 2131363207;
    public static final int ll_payment_card_details = 2131363208;
    public static final int ll_payu_enach = 2131363209;
    public static final int ll_phone = 2131363210;
    public static final int ll_pre_purchase_view = 2131363211;
    public static final int ll_progress = 2131363212;
    public static final int ll_redo = 2131363213;
    public static final int ll_refer_card = 2131363214;
    public static final int ll_remove_photo = 2131363215;
    public static final int ll_reset = 2131363216;
    public static final int ll_resort_manger = 2131363217;
    public static final int ll_resort_manger_on_duty = 2131363218;
    public static final int ll_room_type = 2131363219;
    public static final int ll_room_type1 = 2131363220;
    public static final int ll_second = 2131363221;
    public static final int ll_selected_activity_view = 2131363222;
    public static final int ll_send = 2131363223;
    public static final int ll_service_details = 2131363224;
    public static final int ll_social_login = 2131363225;
    public static final int ll_status = 2131363226;
    public static final int ll_sub_root = 2131363227;
    public static final int ll_summar = 2131363228;
    public static final int ll_text = 2131363229;
    public static final int ll_three_dots = 2131363230;
    public static final int ll_tiltleHold = 2131363231;
    public static final int ll_title_background = 2131363232;
    public static final int ll_toast = 2131363233;
    public static final int ll_tool = 2131363234;
    public static final int ll_tool_bar = 2131363235;
    public static final int ll_toolbar_detail = 2131363236;
    public static final int ll_toolbar_normal = 2131363237;
    public static final int ll_top = 2131363238;
    public static final int ll_tv = 2131363239;
    /**
     * ll_undo at 2131363240 and ll_redo at 2131363213 are 27 apart. iv_undo and iv_redo come from
     * R.id.
     */
    public static final int ll_undo = 2131363240;
    public static final int ll_unhappy = 2131363241;
    public static final int ll_upcoming_view = 2131363242;
    public static final int ll_upload_submit = 2131363243;
    public static final int ll_view1 = 2131363244;
    public static final int ll_view2 = 2131363245;
    public static final int ll_waiting = 2131363246;
    public static final int ll_whats_app_view = 2131363247;
    public static final int ll_winter = 2131363248;
    /**
     * llyt at 2131363249 comes after ll_winter because '_' (95) is below 'y' (121).
     */
    public static final int llyt = 2131363249;
    public static final int ln_inner_view = 2131363250;
    public static final int ln_rootview = 2131363251;
    /**
     * lnr1 at 2131363252 precedes lnrFooter at 2131363253 because '1' is below 'F'. The lnr group
     * runs to lnr_user_count at 2131363264, and lntSubHeader follows at 2131363265.
     */
    public static final int lnr1 = 2131363252;
    public static final int lnrFooter = 2131363253;
    public static final int lnrMain = 2131363254;
    public static final int lnrViewFirst = 2131363255;
    public static final int lnrViewSecond = 2131363256;
    public static final int lnrViewThird = 2131363257;
    public static final int lnr_ac_txt = 2131363258;
    public static final int lnr_header = 2131363259;
    public static final int lnr_inner_first = 2131363260;
    public static final int lnr_inner_second = 2131363261;
    public static final int lnr_itterative = 2131363262;
    public static final int lnr_split = 2131363263;
    public static final int lnr_user_count = 2131363264;
    public static final int lntSubHeader = 2131363265;
    public static final int loader = 2131363266;
    /**
     * The four logcat_ fields (divider, info, text, view) take 2131363267 to 2131363270.
     */
    public static final int logcat_divider = 2131363267;
    public static final int logcat_info = 2131363268;
    public static final int logcat_text = 2131363269;
    public static final int logcat_view = 2131363270;
    public static final int loginJoinClubTv = 2131363271;
    public static final int login_button = 2131363272;
    public static final int logoImgv = 2131363273;
    public static final int logo_image = 2131363274;
    /**
     * ltr is 2131363275 and its partner rtl is 2131363929, 654 higher.
     */
    public static final int ltr = 2131363275;
    public static final int lvTryAgain = 2131363276;
    public static final int lv_relation = 2131363277;
    /**
     * lytRedeemPoints and lytTrackReferal (2131363278, 2131363279) precede lytredemptionHistory at
     * 2131363280 because uppercase 'T' is below lowercase 'r'.
     */
    public static final int lytRedeemPoints = 2131363278;
    public static final int lytTrackReferal = 2131363279;
    public static final int lytredemptionHistory = 2131363280;
    /**
     * Twenty camel-case fields starting with a lone m, from mCancellationPolicy, take 2131363281
     * to 2131363300. They sort before mail_detail because uppercase letters are below 'a'.
     */
    public static final int mCancellationPolicy = 2131363281;
    public static final int mCardViewGuestFee = 2131363282;
    public static final int mCityEt = 2131363283;
    public static final int mCommunityBanners = 2131363284;
    public static final int mEmailEt = 2131363285;
    public static final int mGenderSpinner = 2131363286;
    public static final int mLLIefGuest = 2131363287;
    public static final int mLinearLayout = 2131363288;
    public static final int mListHeader = 2131363289;
    public static final int mMobileEt = 2131363290;
    public static final int mNameEt = 2131363291;
    public static final int mRaiseARequestRecyclerView = 2131363292;
    public static final int mRecylerViewMemberShipDoc = 2131363293;
    public static final int mRecylerViewUpdateProfile = 2131363294;
    public static final int mRelativeLayBooked = 2131363295;
    /**
     * mRootView is 2131363296, mrootView 2131363370, mroot_view 2131363371, rootView 2131363908
     * and root_view 2131363916. These five differ only in case or underscores, and each name
     * resolves to its own value.
     */
    public static final int mRootView = 2131363296;
    public static final int mSwitchCompat = 2131363297;
    public static final int mView = 2131363298;
    public static final int mViewSingleLine = 2131363299;
    public static final int mZomatoVoucherUi = 2131363300;
    public static final int mail_detail = 2131363301;
    /**
     * mainLayout, mainRlt and the main_ fields take 2131363302 to 2131363310.
     * main_activity_card_face at 2131363305 is separate from card_face at 2131362110.
     */
    public static final int mainLayout = 2131363302;
    public static final int mainRlt = 2131363303;
    public static final int main_activity_card_back = 2131363304;
    public static final int main_activity_card_face = 2131363305;
    public static final int main_activity_root = 2131363306;
    public static final int main_content = 2131363307;
    public static final int main_parent = 2131363308;
    public static final int main_toolbar_layout = 2131363309;
    public static final int main_toolbar_title = 2131363310;
    public static final int marker_progress = 2131363311;
    /**
     * masked, match_constraint and match_parent take 2131363312 to 2131363314. wrap_content is
     * 2131365629.
     */
    public static final int masked = 2131363312;
    public static final int match_constraint = 2131363313;
    public static final int match_parent = 2131363314;
    /**
     * The 19 material_ fields take 2131363315 to 2131363333. material_clock_ leads, then hour,
     * label, minute, textinput_timepicker, timepicker_ and value_index.
     */
    public static final int material_clock_display = 2131363315;
    public static final int material_clock_face = 2131363316;
    public static final int material_clock_hand = 2131363317;
    public static final int material_clock_period_am_button = 2131363318;
    public static final int material_clock_period_pm_button = 2131363319;
    public static final int material_clock_period_toggle = 2131363320;
    public static final int material_hour_text_input = 2131363321;
    public static final int material_hour_tv = 2131363322;
    public static final int material_label = 2131363323;
    public static final int material_minute_text_input = 2131363324;
    public static final int material_minute_tv = 2131363325;
    public static final int material_textinput_timepicker = 2131363326;
    public static final int material_timepicker_cancel_button = 2131363327;
    public static final int material_timepicker_container = 2131363328;
    public static final int material_timepicker_edit_text = 2131363329;
    public static final int material_timepicker_mode_button = 2131363330;
    public static final int material_timepicker_ok_button = 2131363331;
    public static final int material_timepicker_view = 2131363332;
    public static final int material_value_index = 2131363333;
    public static final int matrix = 2131363334;
    public static final int media_actions = 2131363335;
    public static final int media_image = 2131363336;
    public static final int media_layout = 2131363337;
    /**
     * memberShipPaymentReport and memberShip_Id (2131363338, 2131363339) precede membership_bar at
     * 2131363340 because uppercase 'S' is below lowercase 's'. memberShip_Id and membership_id, at
     * 2131363342, are distinct fields three apart.
     */
    public static final int memberShipPaymentReport = 2131363338;
    public static final int memberShip_Id = 2131363339;
    public static final int membership_bar = 2131363340;
    public static final int membership_card = 2131363341;
    public static final int membership_id = 2131363342;
    public static final int menu_crop = 2131363343;
    public static final int menu_loader = 2131363344;
    /**
     * message, messageText and messageTitle take 2131363345 to 2131363347. msg and msg_summary are
     * separate at 2131363372 and 2131363373.
     */
    public static final int message = 2131363345;
    public static final int messageText = 2131363346;
    public static final int messageTitle = 2131363347;
    public static final int metadata = 2131363348;
    /**
     * The five mfa_ fields (button, form, message, title, view) take 2131363349 to 2131363353, the
     * same suffix set that signup_ and forgot_password_ use.
     */
    public static final int mfa_button = 2131363349;
    public static final int mfa_form = 2131363350;
    public static final int mfa_message = 2131363351;
    public static final int mfa_title = 2131363352;
    public static final int mfa_view = 2131363353;
    public static final int middle = 2131363354;
    public static final int mini = 2131363355;
    public static final int mode = 2131363356;
    public static final int modify_booking = 2131363357;
    public static final int monospace = 2131363358;
    /**
     * The six month_ fields take 2131363359 to 2131363364. month_navigation_ sits between
     * month_grid and month_title.
     */
    public static final int month_grid = 2131363359;
    public static final int month_navigation_bar = 2131363360;
    public static final int month_navigation_fragment_toggle = 2131363361;
    public static final int month_navigation_next = 2131363362;
    public static final int month_navigation_previous = 2131363363;
    public static final int month_title = 2131363364;
    /**
     * The four more_ fields (auto_debit, cc, dc, pdc) take 2131363365 to 2131363368. more_cc is a
     * different field from cc at 2131362120.
     */
    public static final int more_auto_debit = 2131363365;
    public static final int more_cc = 2131363366;
    public static final int more_dc = 2131363367;
    public static final int more_pdc = 2131363368;
    public static final int motion_base = 2131363369;
    public static final int mrootView = 2131363370;
    public static final int mroot_view = 2131363371;
    public static final int msg = 2131363372;
    public static final int msg_summary = 2131363373;
    /**
     * The 23 mtrl_ fields take 2131363374 to 2131363396. mtrl_calendar_ leads, mtrl_picker_
     * follows, and mtrl_view_tag_bottom_padding is last.
     */
    public static final int mtrl_anchor_parent = 2131363374;
    public static final int mtrl_calendar_day_selector_frame = 2131363375;
    public static final int mtrl_calendar_days_of_week = 2131363376;
    public static final int mtrl_calendar_frame = 2131363377;
    public static final int mtrl_calendar_main_pane = 2131363378;
    public static final int mtrl_calendar_months = 2131363379;
    public static final int mtrl_calendar_selection_frame = 2131363380;
    public static final int mtrl_calendar_text_input_frame = 2131363381;
    public static final int mtrl_calendar_year_selector_frame = 2131363382;
    public static final int mtrl_card_checked_layer_id = 2131363383;
    public static final int mtrl_child_content_container = 2131363384;
    public static final int mtrl_internal_children_alpha_tag = 2131363385;
    public static final int mtrl_motion_snapshot_view = 2131363386;
    public static final int mtrl_picker_fullscreen = 2131363387;
    public static final int mtrl_picker_header = 2131363388;
    public static final int mtrl_picker_header_selection_text = 2131363389;
    public static final int mtrl_picker_header_title_and_selection = 2131363390;
    public static final int mtrl_picker_header_toggle = 2131363391;
    public static final int mtrl_picker_text_input_date = 2131363392;
    public static final int mtrl_picker_text_input_range_end = 2131363393;
    public static final int mtrl_picker_text_input_range_start = 2131363394;
    public static final int mtrl_picker_title_text = 2131363395;
    public static final int mtrl_view_tag_bottom_padding = 2131363396;
    public static final int multiply = 2131363397;
    public static final int multiscroller = 2131363398;
    /**
     * nScroll at 2131363399 precedes nav_controller_view_tag at 2131363400 because uppercase 'S'
     * is below 'a'.
     */
    public static final int nScroll = 2131363399;
    public static final int nav_controller_view_tag = 2131363400;
    public static final int nav_host_fragment_container = 2131363401;
    /**
     * The six navigation_bar_item_ fields take 2131363402 to 2131363407.
     * navigation_header_container follows at 2131363408.
     */
    public static final int navigation_bar_item_active_indicator_view = 2131363402;
    public static final int navigation_bar_item_icon_container = 2131363403;
    public static final int navigation_bar_item_icon_view = 2131363404;
    public static final int navigation_bar_item_labels_group = 2131363405;
    public static final int navigation_bar_item_large_label_view = 2131363406;
    public static final int navigation_bar_item_small_label_view = 2131363407;
    public static final int navigation_header_container = 2131363408;
    /**
     * negative_button is 2131363409 and positive_button is 2131363509, exactly 100 apart.
     */
    public static final int negative_button = 2131363409;
    /**
     * nestedScrollView at 2131363410 and nested_scroll_view at 2131363411 are two fields one
     * apart. The camel form sorts first.
     */
    public static final int nestedScrollView = 2131363410;
    public static final int nested_scroll_view = 2131363411;
    /**
     * never, neverCompleteToEnd, neverCompleteToStart and never_display take 2131363412 to
     * 2131363415.
     */
    public static final int never = 2131363412;
    public static final int neverCompleteToEnd = 2131363413;
    public static final int neverCompleteToStart = 2131363414;
    public static final int never_display = 2131363415;
    public static final int new_co_applicant = 2131363416;
    /**
     * nextBtn1 to nextBtn4 take 2131363417 to 2131363420. next_15_days, next_30_days and
     * next_60_days follow at 2131363421 to 2131363423.
     */
    public static final int nextBtn1 = 2131363417;
    public static final int nextBtn2 = 2131363418;
    public static final int nextBtn3 = 2131363419;
    public static final int nextBtn4 = 2131363420;
    /**
     * next_15_days, next_30_days and next_60_days are separate from tv_next_15_days through
     * tv_next_90_days at 2131365036 to 2131365039, which also include a 90-day form.
     */
    public static final int next_15_days = 2131363421;
    public static final int next_30_days = 2131363422;
    public static final int next_60_days = 2131363423;
    /**
     * noDataAvail at 2131363424, no_data_avail at 2131363428 and tvNoDataAvail at 2131364568 are
     * three fields with related names and unrelated values.
     */
    public static final int noDataAvail = 2131363424;
    public static final int noScroll = 2131363425;
    public static final int noState = 2131363426;
    public static final int no_country_found = 2131363427;
    public static final int no_data_avail = 2131363428;
    public static final int no_message_view = 2131363429;
    public static final int no_of_contract = 2131363430;
    /**
     * The eleven non_member_ fields take 2131363431 to 2131363441. non_member_btnProceed and
     * btnSkip lead, and non_member_tv_country_code closes the group.
     */
    public static final int non_member_btnProceed = 2131363431;
    public static final int non_member_btnSkip = 2131363432;
    public static final int non_member_etBirthYear = 2131363433;
    public static final int non_member_etEmail = 2131363434;
    public static final int non_member_etLocation = 2131363435;
    public static final int non_member_etMobile = 2131363436;
    public static final int non_member_etUser = 2131363437;
    public static final int non_member_iv_user_flag = 2131363438;
    public static final int non_member_locationSpinner = 2131363439;
    public static final int non_member_rootLayout = 2131363440;
    public static final int non_member_tv_country_code = 2131363441;
    /**
     * none, normal and north take 2131363442 to 2131363444. north joins east at 0x7f0a020f, south
     * at 2131364067 and west at 2131365620.
     */
    public static final int none = 2131363442;
    public static final int normal = 2131363443;
    public static final int north = 2131363444;
    /**
     * The five notification_ fields take 2131363445 to 2131363449. notification_main precedes
     * notification_main_column by the prefix rule.
     */
    public static final int notification_background = 2131363445;
    public static final int notification_info = 2131363446;
    public static final int notification_main = 2131363447;
    public static final int notification_main_column = 2131363448;
    public static final int notification_main_column_container = 2131363449;
    /**
     * nowrap is 2131363450. wrap and wrap_reverse are 2131365628 and 2131365631.
     */
    public static final int nowrap = 2131363450;
    /**
     * off at 2131363451 and on at 2131363457 are six apart. The offer names sort between them.
     */
    public static final int off = 2131363451;
    public static final int offerApplicable = 2131363452;
    public static final int offerListing = 2131363453;
    public static final int offerTexview = 2131363454;
    public static final int offers_text = 2131363455;
    public static final int ok = 2131363456;
    public static final int on = 2131363457;
    /**
     * onAttachStateChangeListener, onDateChanged and onInterceptTouchReturnSwipe take 2131363458
     * to 2131363460, after on, by the prefix rule.
     */
    public static final int onAttachStateChangeListener = 2131363458;
    public static final int onDateChanged = 2131363459;
    public static final int onInterceptTouchReturnSwipe = 2131363460;
    public static final int open_graph = 2131363461;
    public static final int otp_view = 2131363462;
    /**
     * outline, outsideView and outward take 2131363463 to 2131363465. outward's partner inward is
     * copied from R.id.
     */
    public static final int outline = 2131363463;
    public static final int outsideView = 2131363464;
    public static final int outward = 2131363465;
    public static final int over_view = 2131363466;
    public static final int overlay = 2131363467;
    public static final int overshoot = 2131363468;
    /**
     * The seven overview fields take 2131363469 to 2131363475: DescriptionTv, PointTv,
     * RoomTypeRecyclerView, RoomTypeTv, SubDescriptionLl, TickIv and TitleTv.
     */
    public static final int overviewDescriptionTv = 2131363469;
    public static final int overviewPointTv = 2131363470;
    public static final int overviewRoomTypeRecyclerView = 2131363471;
    public static final int overviewRoomTypeTv = 2131363472;
    public static final int overviewSubDescriptionLl = 2131363473;
    public static final int overviewTickIv = 2131363474;
    public static final int overviewTitleTv = 2131363475;
    public static final int packed = 2131363476;
    public static final int pactType = 2131363477;
    /**
     * page, pager and the pager forms take 2131363478 to 2131363484. pagerBanner, pagerContest and
     * pagerUpdated precede pager_auto_scroll because uppercase letters sort below '_'.
     */
    public static final int page = 2131363478;
    public static final int pager = 2131363479;
    public static final int pagerBanner = 2131363480;
    public static final int pagerContest = 2131363481;
    public static final int pagerUpdated = 2131363482;
    public static final int pager_auto_scroll = 2131363483;
    public static final int pager_brand_banner = 2131363484;
    public static final int parallax = 2131363485;
    /**
     * parent, parentPanel, parentRelative, parent_matrix and parent_view take 2131363486 to
     * 2131363490. matrix itself is 2131363334.
     */
    public static final int parent = 2131363486;
    public static final int parentPanel = 2131363487;
    public static final int parentRelative = 2131363488;
    public static final int parent_matrix = 2131363489;
    public static final int parent_view = 2131363490;
    public static final int partitionLine = 2131363491;
    public static final int password_toggle = 2131363492;
    /**
     * path at 2131363493 and pathRelative at 2131363494 mirror deltaRelative at 0x7f0a01d5 and
     * parentRelative at 2131363488 only in spelling.
     */
    public static final int path = 2131363493;
    public static final int pathRelative = 2131363494;
    public static final int peekHeight = 2131363495;
    public static final int percent = 2131363496;
    /**
     * The four photo fields take 2131363497 to 2131363500. photoIdText precedes photo_background
     * because uppercase 'I' is below '_'.
     */
    public static final int photo = 2131363497;
    public static final int photoIdText = 2131363498;
    public static final int photo_background = 2131363499;
    public static final int photo_touch_intercept_overlay = 2131363500;
    public static final int pin = 2131363501;
    public static final int placeholder_textview = 2131363502;
    public static final int platinumExclusiveOfferText = 2131363503;
    public static final int please = 2131363504;
    /**
     * pointText at 2131363505, pointer_events at 2131363506 and pointsText at 2131363507 follow
     * character codes: 'T' (84) below 'e' (101) below 's' (115).
     */
    public static final int pointText = 2131363505;
    public static final int pointer_events = 2131363506;
    public static final int pointsText = 2131363507;
    public static final int position = 2131363508;
    public static final int positive_button = 2131363509;
    public static final int postLayout = 2131363510;
    /**
     * The three pre_purchase_ fields take 2131363511 to 2131363513. pre_purchase_card precedes
     * pre_purchase_checkin_checkout_view because 'a' is below 'h'.
     */
    public static final int pre_purchase_card = 2131363511;
    public static final int pre_purchase_checkin_checkout_view = 2131363512;
    public static final int pre_purchase_view = 2131363513;
    public static final int prebookOffer_layout = 2131363514;
    public static final int precheckin_tv = 2131363515;
    public static final int price_tv = 2131363516;
    public static final int privacy_image = 2131363517;
    /**
     * The six product_ fields (action, description, name, price, type, year) take 2131363518 to
     * 2131363523.
     */
    public static final int product_action = 2131363518;
    public static final int product_description = 2131363519;
    public static final int product_name = 2131363520;
    public static final int product_price = 2131363521;
    public static final int product_type = 2131363522;
    public static final int product_year = 2131363523;
    /**
     * progress and its six forms take 2131363524 to 2131363530. progressBar and progressBar_back
     * precede progress_bar because uppercase 'B' is below '_'.
     */
    public static final int progress = 2131363524;
    public static final int progressBar = 2131363525;
    public static final int progressBar_back = 2131363526;
    public static final int progress_bar = 2131363527;
    public static final int progress_circular = 2131363528;
    public static final int progress_horizontal = 2131363529;
    public static final int progressshape = 2131363530;
    /**
     * pt_custom_cta1 to pt_custom_cta3 take 2131363531 to 2131363533. They are separate from cta1
     * to cta5 at 2131362227 to 2131362231.
     */
    public static final int pt_custom_cta1 = 2131363531;
    public static final int pt_custom_cta2 = 2131363532;
    public static final int pt_custom_cta3 = 2131363533;
    public static final int pure_cyan = 2131363534;
    public static final int pure_teal = 2131363535;
    public static final int quote_tweet_holder = 2131363536;
    public static final int radial = 2131363537;
    public static final int radio = 2131363538;
    public static final int radioButtonTerms = 2131363539;
    public static final int random = 2131363540;
    public static final int rangebar1 = 2131363541;
    public static final int rating_lyt = 2131363542;
    public static final int ratio = 2131363543;
    /**
     * The six camel-case rb fields take 2131363544 to 2131363549, then the four rb_ fields take
     * 2131363550 to 2131363553.
     */
    public static final int rbActivities = 2131363544;
    public static final int rbAmenities = 2131363545;
    public static final int rbClean = 2131363546;
    public static final int rbFood = 2131363547;
    public static final int rbRoomSpacious = 2131363548;
    public static final int rbStaffFriendliness = 2131363549;
    public static final int rb_emergency_or_illness = 2131363550;
    public static final int rb_move_to_alternate = 2131363551;
    public static final int rb_natural_calamity = 2131363552;
    public static final int rb_other = 2131363553;
    /**
     * rd_female and rd_male take 2131363554 and 2131363555. tv_female and tv_male are 2131364925
     * and 2131365004.
     */
    public static final int rd_female = 2131363554;
    public static final int rd_male = 2131363555;
    public static final int react_test_id = 2131363556;
    public static final int read_circle = 2131363557;
    public static final int realtabcontent = 2131363558;
    public static final int rectangles = 2131363559;
    /**
     * recycleView at 2131363560 precedes recyclerView at 2131363561 because uppercase 'V' (86) is
     * below lowercase 'r' (114).
     */
    public static final int recycleView = 2131363560;
    public static final int recyclerView = 2131363561;
    public static final int recyclerView3 = 2131363562;
    /**
     * recyclerViewGoldTier at 2131363563, recyclerViewPlatinumTier at 2131363565 and
     * recyclerViewSilverTier at 2131363568 are not consecutive. The Indicator and
     * ReferralProgramQnAns fields sort between them.
     */
    public static final int recyclerViewGoldTier = 2131363563;
    public static final int recyclerViewIndicator = 2131363564;
    public static final int recyclerViewPlatinumTier = 2131363565;
    public static final int recyclerViewReferralProgramQnAns = 2131363566;
    public static final int recyclerViewReferralProgramQnAns2 = 2131363567;
    public static final int recyclerViewSilverTier = 2131363568;
    public static final int recyclerViewlist = 2131363569;
    public static final int recycler_countries = 2131363570;
    /**
     * recycler_view and recycler_view_activity take 2131363571 and 2131363572. The run continues
     * past the block break at recycler_view_club_m_select, 2131363574.
     */
    public static final int recycler_view = 2131363571;
    public static final int recycler_view_activity = 2131363572;
    public static final int recycler_view_club_m_card = 2131363573;
    public static final int recycler_view_club_m_select = 2131363574;

// View resource ID constants.
    public static final int recycler_view_congrats_m_card = 2131363575;
    /**
     * recycler_view_layout, _pre_purchase and _resort take 2131363576 to 2131363578, continuing
     * from recycler_view_congrats_m_card at 2131363575 with no gap at the block break.
     */
    public static final int recycler_view_layout = 2131363576;
    public static final int recycler_view_pre_purchase = 2131363577;
    public static final int recycler_view_resort = 2131363578;
    public static final int recyler_horizontal = 2131363579;
    public static final int redeemActivityWindow = 2131363580;
    public static final int redeemPointDivider = 2131363581;
    /**
     * referAndEarnView at 2131363582 precedes referAndEarn_rl_country_code_flag at 2131363583
     * because uppercase 'V' is below '_'.
     */
    public static final int referAndEarnView = 2131363582;
    public static final int referAndEarn_rl_country_code_flag = 2131363583;
    public static final int referalText = 2131363584;
    /**
     * reference_code_Iv at 2131363585 precedes reference_code_edtv at 2131363586 because uppercase
     * 'I' is below lowercase 'e'.
     */
    public static final int reference_code_Iv = 2131363585;
    public static final int reference_code_edtv = 2131363586;
    public static final int reference_number = 2131363587;
    public static final int refereshLayout = 2131363588;
    public static final int referral_point_info = 2131363589;
    public static final int refname = 2131363590;
    public static final int rel_lyt = 2131363591;
    public static final int relative = 2131363592;
    /**
     * The 18 camel-case relative fields, relativeBookResortActivity through relativeTop, take
     * 2131363593 to 2131363610.
     */
    public static final int relativeBookResortActivity = 2131363593;
    public static final int relativeCancelAmendentPolicy = 2131363594;
    public static final int relativeComment = 2131363595;
    public static final int relativeHeaderBooking = 2131363596;
    public static final int relativeHeaderConfirm = 2131363597;
    public static final int relativeHeaderWaitlist = 2131363598;
    public static final int relativeHoldDate = 2131363599;
    public static final int relativeLayout = 2131363600;
    public static final int relativeLayout1 = 2131363601;
    public static final int relativeLayout2 = 2131363602;
    public static final int relativeMain = 2131363603;
    public static final int relativeMembershipType = 2131363604;
    public static final int relativeOffers = 2131363605;
    public static final int relativeOffersStatic = 2131363606;
    public static final int relativePoints = 2131363607;
    public static final int relativeReferralPoints = 2131363608;
    public static final int relativeSeekbar = 2131363609;
    public static final int relativeTop = 2131363610;
    public static final int remind_later = 2131363611;
    public static final int remove_attachment = 2131363612;
    /**
     * request_description and request_no (2131363615, 2131363616) are separate from
     * tv_request_description and tv_request_no at 2131365150 and 2131365151.
     */
    public static final int reply_txt = 2131363613;
    public static final int req_type = 2131363614;
    public static final int request_description = 2131363615;
    public static final int request_no = 2131363616;
    /**
     * reshape_demand_api_fail_msg and reshape_demand_layout take 2131363617 and 2131363618.
     * rl_reshape_demand and rv_reshape_demand_resort are 2131363814 and 2131363958.
     */
    public static final int reshape_demand_api_fail_msg = 2131363617;
    public static final int reshape_demand_layout = 2131363618;
    /**
     * resortCheck, resortLocation and resortTitle (2131363619 to 2131363621) precede resort_img
     * and resort_lbl because uppercase letters sort below '_'.
     */
    public static final int resortCheck = 2131363619;
    public static final int resortLocation = 2131363620;
    public static final int resortTitle = 2131363621;
    public static final int resort_img = 2131363622;
    public static final int resort_lbl = 2131363623;
    /**
     * restart, reverse and reverseSawtooth take 2131363624 to 2131363626. sawtooth is 2131363970.
     */
    public static final int restart = 2131363624;
    public static final int reverse = 2131363625;
    public static final int reverseSawtooth = 2131363626;
    public static final int review_action = 2131363627;
    /**
     * right at 2131363628 leads rightArrowPos0, rightToLeft, right_guide, right_icon, right_side
     * and right_to_left up to 2131363634. The left counterparts come from R.id.
     */
    public static final int right = 2131363628;
    public static final int rightArrowPos0 = 2131363629;
    public static final int rightToLeft = 2131363630;
    public static final int right_guide = 2131363631;
    public static final int right_icon = 2131363632;
    public static final int right_side = 2131363633;
    public static final int right_to_left = 2131363634;
    /**
     * The rl-prefixed fields run from rl at 2131363635 to rlt_wsplit_rounded_voucher at
     * 2131363880, 246 values. The order is rl, rl1, rl111, the camel rlX, then rl_, then
     * rlasf_offers, rlm1 and the rlt fields.
     */
    public static final int rl = 2131363635;
    public static final int rl1 = 2131363636;
    public static final int rl111 = 2131363637;
    /**
     * The 68 camel-case rl fields, rlASF through rlWl, take 2131363638 to 2131363705.
     */
    public static final int rlASF = 2131363638;
    public static final int rlAccqua = 2131363639;
    public static final int rlAddress = 2131363640;
    public static final int rlAdultChildren = 2131363641;
    public static final int rlAmount = 2131363642;
    public static final int rlAnniversary = 2131363643;
    public static final int rlAutoDebit = 2131363644;
    public static final int rlBelow = 2131363645;
    public static final int rlBirthDay = 2131363646;
    public static final int rlBorderOfImage = 2131363647;
    public static final int rlBottom = 2131363648;
    public static final int rlBrand = 2131363649;
    public static final int rlBtn = 2131363650;
    public static final int rlCallDoctor = 2131363651;
    public static final int rlCircuitDate = 2131363652;
    public static final int rlCircuitResort = 2131363653;
    public static final int rlCity = 2131363654;
    public static final int rlCo_work = 2131363655;
    public static final int rlContestPage = 2131363656;
    public static final int rlDOB = 2131363657;
    public static final int rlDateOfIssue = 2131363658;
    /**
     * rlEMI at 2131363659 precedes rlEmail at 2131363660 because uppercase 'M' is below lowercase
     * 'm'.
     */
    public static final int rlEMI = 2131363659;
    public static final int rlEmail = 2131363660;
    public static final int rlEmployedInIndia = 2131363661;
    public static final int rlEstimatedTime = 2131363662;
    public static final int rlExistingObjection = 2131363663;
    public static final int rlFamily = 2131363664;
    public static final int rlFood = 2131363665;
    public static final int rlForDifferentNationality = 2131363666;
    public static final int rlFriend = 2131363667;
    public static final int rlGender = 2131363668;
    public static final int rlGroupRoom = 2131363669;
    public static final int rlHeader = 2131363670;
    public static final int rlHoldDate = 2131363671;
    public static final int rlIdType = 2131363672;
    public static final int rlImage = 2131363673;
    public static final int rlInvoiceNo = 2131363674;
    public static final int rlJain = 2131363675;
    public static final int rlLuggage = 2131363676;
    /**
     * rlMainAsf and rlMainEmi (2131363677, 2131363678) precede rlMain_below at 2131363679 because
     * uppercase letters sort below '_'.
     */
    public static final int rlMainAsf = 2131363677;
    public static final int rlMainEmi = 2131363678;
    public static final int rlMain_below = 2131363679;
    public static final int rlMaritialStatus = 2131363680;
    public static final int rlMember = 2131363681;
    public static final int rlMemberTravel = 2131363682;
    public static final int rlNationality = 2131363683;
    public static final int rlNonVeg = 2131363684;
    public static final int rlNormalDates = 2131363685;
    public static final int rlNormalResorts = 2131363686;
    public static final int rlOccasion = 2131363687;
    public static final int rlOther = 2131363688;
    public static final int rlParent = 2131363689;
    public static final int rlPartialPaymentView = 2131363690;
    public static final int rlPhotoId = 2131363691;
    public static final int rlPlace = 2131363692;
    public static final int rlProfession = 2131363693;
    public static final int rlReferralPoints = 2131363694;
    public static final int rlReferralQnAns = 2131363695;
    public static final int rlRequireSpecialAssistance = 2131363696;
    public static final int rlShowResort = 2131363697;
    public static final int rlSpecialText = 2131363698;
    public static final int rlToolBar = 2131363699;
    public static final int rlTotalPayment = 2131363700;
    public static final int rlTransport = 2131363701;
    public static final int rlUploadImage = 2131363702;
    public static final int rlVeg = 2131363703;
    public static final int rlVisaExpiry = 2131363704;
    public static final int rlWl = 2131363705;
    /**
     * rl_Request_service at 2131363706 leads the rl_ fields because uppercase 'R' (82) is below
     * '_' (95). rl__et_city at 2131363707 comes next, and '_' (95) is below 'a' (97), so
     * rl_activities follows at 2131363708.
     */
    public static final int rl_Request_service = 2131363706;
    public static final int rl__et_city = 2131363707;
    public static final int rl_activities = 2131363708;
    public static final int rl_address = 2131363709;
    public static final int rl_adult_view = 2131363710;
    public static final int rl_alt_user_mobile_number = 2131363711;
    public static final int rl_alternate_country_code_flag = 2131363712;
    public static final int rl_altrnate_mobile = 2131363713;
    public static final int rl_anniversary_date = 2131363714;
    public static final int rl_anniversary_dob = 2131363715;
    public static final int rl_announcement = 2131363716;
    public static final int rl_announcement1 = 2131363717;
    public static final int rl_asf_offers_list = 2131363718;
    public static final int rl_book_resort = 2131363719;
    public static final int rl_booking_details = 2131363720;
    public static final int rl_bottom = 2131363721;
    public static final int rl_bottom_activities = 2131363722;
    public static final int rl_bottom_layout = 2131363723;
    public static final int rl_bottom_view = 2131363724;
    public static final int rl_btn_view = 2131363725;
    public static final int rl_button = 2131363726;
    public static final int rl_cab_precheckin = 2131363727;
    public static final int rl_camera = 2131363728;
    public static final int rl_can_policy = 2131363729;
    public static final int rl_change_password = 2131363730;
    public static final int rl_chat_boat = 2131363731;
    public static final int rl_check_confirm_in = 2131363732;
    public static final int rl_check_in = 2131363733;
    public static final int rl_check_out = 2131363734;
    public static final int rl_check_waitlist_in = 2131363735;
    public static final int rl_checkin = 2131363736;
    public static final int rl_coapplicant = 2131363737;
    public static final int rl_confirmation = 2131363738;
    public static final int rl_contract = 2131363739;
    public static final int rl_count_layout = 2131363740;
    public static final int rl_count_layout_special = 2131363741;
    public static final int rl_country = 2131363742;
    public static final int rl_country_code_flag = 2131363743;
    public static final int rl_cross = 2131363744;
    public static final int rl_csplit_voucher_parent = 2131363745;
    public static final int rl_date_selection = 2131363746;
    public static final int rl_detail = 2131363747;
    public static final int rl_details = 2131363748;
    public static final int rl_discount = 2131363749;
    public static final int rl_dob = 2131363750;
    public static final int rl_document = 2131363751;
    public static final int rl_door = 2131363752;
    public static final int rl_email = 2131363753;
    public static final int rl_emi_offers_list = 2131363754;
    public static final int rl_emi_waiver = 2131363755;
    public static final int rl_enter_details_to_login = 2131363756;
    public static final int rl_enter_phone_number = 2131363757;
    public static final int rl_error_message = 2131363758;
    public static final int rl_et_user_name = 2131363759;
    public static final int rl_event = 2131363760;
    public static final int rl_existing_acceptence = 2131363761;
    public static final int rl_existing_objection_letter = 2131363762;
    public static final int rl_extra = 2131363763;
    public static final int rl_facebook_login = 2131363764;
    public static final int rl_foodBottom = 2131363765;
    public static final int rl_foodMenu = 2131363766;
    public static final int rl_foreclosure_discount = 2131363767;
    public static final int rl_full_payment_view = 2131363768;
    public static final int rl_gallery = 2131363769;
    /**
     * rl_gender, rl_gender_one and rl_gender_two take 2131363770 to 2131363772 by the prefix rule.
     */
    public static final int rl_gender = 2131363770;
    public static final int rl_gender_one = 2131363771;
    public static final int rl_gender_two = 2131363772;
    public static final int rl_google_login = 2131363773;
    public static final int rl_info = 2131363774;
    public static final int rl_interest_benefit = 2131363775;
    public static final int rl_kids_view = 2131363776;
    public static final int rl_late_fee = 2131363777;
    public static final int rl_main = 2131363778;
    public static final int rl_maritial_status = 2131363779;
    public static final int rl_me_background = 2131363780;
    public static final int rl_message = 2131363781;
    public static final int rl_mobile_login = 2131363782;
    public static final int rl_mobile_number = 2131363783;
    public static final int rl_modify = 2131363784;
    public static final int rl_modify_new = 2131363785;
    public static final int rl_modify_second = 2131363786;
    public static final int rl_name = 2131363787;
    public static final int rl_nationality = 2131363788;
    public static final int rl_new_acceptence = 2131363789;
    public static final int rl_new_co_applicant = 2131363790;
    public static final int rl_new_coapplicannt = 2131363791;
    public static final int rl_new_objection_letter = 2131363792;
    public static final int rl_next_avai_date = 2131363793;
    public static final int rl_no_obj = 2131363794;
    public static final int rl_no_use = 2131363795;
    public static final int rl_notification = 2131363796;
    public static final int rl_offer = 2131363797;
    public static final int rl_offer_applicable = 2131363798;
    public static final int rl_offer_spo = 2131363799;
    public static final int rl_or_login_with = 2131363800;
    public static final int rl_otp = 2131363801;
    public static final int rl_pancard = 2131363802;
    public static final int rl_partial_payment_view = 2131363803;
    public static final int rl_payment_button = 2131363804;
    public static final int rl_person_travelling = 2131363805;
    public static final int rl_pre_book_offers = 2131363806;
    public static final int rl_price = 2131363807;
    public static final int rl_profession = 2131363808;
    public static final int rl_profile = 2131363809;
    public static final int rl_refer = 2131363810;
    public static final int rl_referral = 2131363811;
    public static final int rl_relative = 2131363812;
    public static final int rl_release_date = 2131363813;
    public static final int rl_reshape_demand = 2131363814;
    public static final int rl_resort_activities = 2131363815;
    public static final int rl_review_title = 2131363816;
    public static final int rl_root_view = 2131363817;
    public static final int rl_saluation = 2131363818;
    public static final int rl_save = 2131363819;
    public static final int rl_season_info = 2131363820;
    public static final int rl_selected_image = 2131363821;
    public static final int rl_selection_room = 2131363822;
    public static final int rl_service_location = 2131363823;
    public static final int rl_service_tax = 2131363824;
    public static final int rl_service_tax_arrears = 2131363825;
    /**
     * rl_social_fb, rl_social_google_plus and rl_social_twitter take 2131363826 to 2131363828.
     */
    public static final int rl_social_fb = 2131363826;
    public static final int rl_social_google_plus = 2131363827;
    public static final int rl_social_twitter = 2131363828;
    public static final int rl_state = 2131363829;
    public static final int rl_street = 2131363830;
    public static final int rl_submit_review = 2131363831;
    public static final int rl_suggestion = 2131363832;
    public static final int rl_title = 2131363833;
    public static final int rl_tool_bar = 2131363834;
    public static final int rl_top = 2131363835;
    public static final int rl_top_sub_view = 2131363836;
    public static final int rl_update_profile = 2131363837;
    public static final int rl_upload_document = 2131363838;
    public static final int rl_upload_moment = 2131363839;
    /**
     * The nine rl_user_ fields take 2131363840 to 2131363848, from alternate_mobile_number to
     * re_enter_new_password.
     */
    public static final int rl_user_alternate_mobile_number = 2131363840;
    public static final int rl_user_email = 2131363841;
    public static final int rl_user_id = 2131363842;
    public static final int rl_user_mobile_number = 2131363843;
    public static final int rl_user_new_password = 2131363844;
    public static final int rl_user_old_password = 2131363845;
    public static final int rl_user_password = 2131363846;
    public static final int rl_user_pin = 2131363847;
    public static final int rl_user_re_enter_new_password = 2131363848;
    public static final int rl_view2 = 2131363849;
    public static final int rl_visitors = 2131363850;
    public static final int rl_visitors_new = 2131363851;
    public static final int rl_voucher_parent = 2131363852;
    public static final int rl_voucher_parent_waiting = 2131363853;
    public static final int rl_web_view_items = 2131363854;
    public static final int rl_wsplit_cancel_date = 2131363855;
    public static final int rl_wsplit_cancel_date1 = 2131363856;
    public static final int rl_wsplit_voucher_parent = 2131363857;
    public static final int rl_youtube_video_items = 2131363858;
    /**
     * rlasf_offers at 2131363859 follows every rl_ field, ending with rl_youtube_video_items at
     * 2131363858, because lowercase 'a' is above '_'.
     */
    public static final int rlasf_offers = 2131363859;
    public static final int rlm1 = 2131363860;
    /**
     * rltCheckbox and rltMain take 2131363861 and 2131363862, then the rlt_ fields run from
     * 2131363863 to 2131363880.
     */
    public static final int rltCheckbox = 2131363861;
    public static final int rltMain = 2131363862;
    public static final int rlt_activity_cv_download = 2131363863;
    public static final int rlt_booking_exp = 2131363864;
    public static final int rlt_booking_review = 2131363865;
    public static final int rlt_bottom = 2131363866;
    public static final int rlt_check_in_details = 2131363867;
    public static final int rlt_csplit_rounded_voucher = 2131363868;
    public static final int rlt_email_booking = 2131363869;
    public static final int rlt_header = 2131363870;
    public static final int rlt_header_data = 2131363871;
    public static final int rlt_img = 2131363872;
    public static final int rlt_inner = 2131363873;
    public static final int rlt_main = 2131363874;
    public static final int rlt_prechecin_thnks_ui = 2131363875;
    public static final int rlt_recyler_layout = 2131363876;
    /**
     * rlt_rounded_voucher, _ASF and _EMI take 2131363877 to 2131363879. The uppercase suffixes
     * sort after the base name by the prefix rule.
     */
    public static final int rlt_rounded_voucher = 2131363877;
    public static final int rlt_rounded_voucher_ASF = 2131363878;
    public static final int rlt_rounded_voucher_EMI = 2131363879;
    public static final int rlt_wsplit_rounded_voucher = 2131363880;
    /**
     * The nine rn_ fields take 2131363881 to 2131363889. rn_frame_file and rn_frame_method precede
     * the seven rn_redbox_ fields.
     */
    public static final int rn_frame_file = 2131363881;
    public static final int rn_frame_method = 2131363882;
    public static final int rn_redbox_dismiss_button = 2131363883;
    public static final int rn_redbox_line_separator = 2131363884;
    public static final int rn_redbox_loading_indicator = 2131363885;
    public static final int rn_redbox_reload_button = 2131363886;
    public static final int rn_redbox_report_button = 2131363887;
    public static final int rn_redbox_report_label = 2131363888;
    public static final int rn_redbox_stack = 2131363889;
    public static final int rockey_icon = 2131363890;
    /**
     * The eight camel-case roomType fields take 2131363891 to 2131363898. roomtypeDescriptionIv
     * and roomtypeDescriptionTv follow at 2131363899 and 2131363900 because lowercase 't' is above
     * uppercase 'T'.
     */
    public static final int roomTypeAddressTv = 2131363891;
    public static final int roomTypeBedroomTv = 2131363892;
    public static final int roomTypeCrossIv = 2131363893;
    public static final int roomTypeDescriptionTv = 2131363894;
    public static final int roomTypeHeadingTv = 2131363895;
    public static final int roomTypeIv = 2131363896;
    public static final int roomTypeSubPointsLl = 2131363897;
    public static final int roomTypeTv = 2131363898;
    public static final int roomtypeDescriptionIv = 2131363899;
    public static final int roomtypeDescriptionTv = 2131363900;
    /**
     * root at 2131363901 leads the root fields up to root_view_upcoming at 2131363922. The camel
     * forms, rootBannerLayout to rootView, come before root_header.
     */
    public static final int root = 2131363901;
    public static final int rootBannerLayout = 2131363902;
    public static final int rootCard = 2131363903;
    public static final int rootLayout = 2131363904;
    public static final int rootLayoutExclusiveBenefit = 2131363905;
    public static final int rootLayoutRedeemPoint = 2131363906;
    public static final int rootLayoutReferralContent = 2131363907;
    public static final int rootView = 2131363908;
    public static final int root_header = 2131363909;
    public static final int root_header_rlt = 2131363910;
    public static final int root_item = 2131363911;
    public static final int root_lnt_view = 2131363912;
    public static final int root_rlt = 2131363913;
    public static final int root_rlt_view = 2131363914;
    public static final int root_sc_view = 2131363915;
    public static final int root_view = 2131363916;
    public static final int root_view_background = 2131363917;
    public static final int root_view_parent = 2131363918;
    public static final int root_view_rlt = 2131363919;
    public static final int root_view_scroll = 2131363920;
    public static final int root_view_sub = 2131363921;
    public static final int root_view_upcoming = 2131363922;
    public static final int rotate_scroll_wheel = 2131363923;
    /**
     * rounded, row, row_index_key, row_reverse, rr and rtl take 2131363924 to 2131363929.
     */
    public static final int rounded = 2131363924;
    public static final int row = 2131363925;
    public static final int row_index_key = 2131363926;
    public static final int row_reverse = 2131363927;
    public static final int rr = 2131363928;
    public static final int rtl = 2131363929;
    /**
     * The ten camel-case rv fields take 2131363930 to 2131363939, and the 27 rv_ fields take
     * 2131363940 to 2131363966.
     */
    public static final int rvActivatedMortgages = 2131363930;
    public static final int rvCircuitBooking = 2131363931;
    public static final int rvCircuitConfirm = 2131363932;
    public static final int rvExpirePoints = 2131363933;
    public static final int rvNumbers = 2131363934;
    public static final int rvPlanList = 2131363935;
    public static final int rvRequestedFeedback = 2131363936;
    public static final int rvRequestedService = 2131363937;
    public static final int rvStepList = 2131363938;
    public static final int rvTermList = 2131363939;
    /**
     * rv_Circuit_summary at 2131363940 leads the rv_ fields because uppercase 'C' is below
     * lowercase 'a'.
     */
    public static final int rv_Circuit_summary = 2131363940;
    public static final int rv_all_inclusive = 2131363941;
    public static final int rv_book_for_date_tv = 2131363942;
    public static final int rv_booking = 2131363943;
    public static final int rv_calender = 2131363944;
    public static final int rv_child_profile = 2131363945;
    public static final int rv_community_banner = 2131363946;
    public static final int rv_complain = 2131363947;
    public static final int rv_contestList = 2131363948;
    public static final int rv_contestListHorizontal = 2131363949;
    public static final int rv_contracts = 2131363950;
    public static final int rv_exclate_date = 2131363951;
    public static final int rv_existing_co_applicant = 2131363952;
    public static final int rv_home_cards = 2131363953;
    public static final int rv_img = 2131363954;
    public static final int rv_indicator = 2131363955;
    public static final int rv_memberId = 2131363956;
    public static final int rv_pre_book_offer_listing = 2131363957;
    public static final int rv_reshape_demand_resort = 2131363958;
    public static final int rv_resorts = 2131363959;
    public static final int rv_search_list = 2131363960;
    public static final int rv_search_result_list = 2131363961;
    public static final int rv_selected_activity = 2131363962;
    public static final int rv_similar_activites = 2131363963;
    public static final int rv_sub_type = 2131363964;
    public static final int rv_type = 2131363965;
    public static final int rv_wait_booking_date_tv = 2131363966;
    /**
     * sans is 2131363967. Its neighbours by meaning, serif at 2131364015 and monospace at
     * 2131363358, are placed only by spelling.
     */
    public static final int sans = 2131363967;
    public static final int save_non_transition_alpha = 2131363968;
    public static final int save_overlay_view = 2131363969;
    /**
     * sawtooth, scale and scale_scroll_wheel take 2131363970 to 2131363972. rotate_scroll_wheel is
     * 2131363923.
     */
    public static final int sawtooth = 2131363970;
    public static final int scale = 2131363971;
    public static final int scale_scroll_wheel = 2131363972;
    public static final int screen = 2131363973;
    /**
     * scroll and its eight forms take 2131363974 to 2131363982. scrollIndicatorDown precedes
     * scrollIndicatorUp because 'D' is below 'U'.
     */
    public static final int scroll = 2131363974;
    public static final int scrollIndicatorDown = 2131363975;
    public static final int scrollIndicatorUp = 2131363976;
    public static final int scrollMain = 2131363977;
    public static final int scrollView = 2131363978;
    public static final int scrollViewEmptyView = 2131363979;
    public static final int scroll_view = 2131363980;
    public static final int scroll_view_feedback = 2131363981;
    public static final int scrollable = 2131363982;
    public static final int sds = 2131363983;
    /**
     * searchBar at 2131363984 precedes the ten search_ fields at 2131363985 to 2131363994 because
     * uppercase 'B' is below '_'.
     */
    public static final int searchBar = 2131363984;
    public static final int search_badge = 2131363985;
    public static final int search_bar = 2131363986;
    public static final int search_button = 2131363987;
    public static final int search_close_btn = 2131363988;
    public static final int search_edit_frame = 2131363989;
    public static final int search_go_btn = 2131363990;
    public static final int search_mag_icon = 2131363991;
    public static final int search_plate = 2131363992;
    public static final int search_src_text = 2131363993;
    public static final int search_voice_btn = 2131363994;
    public static final int seasonText = 2131363995;
    public static final int season_chart_layout = 2131363996;
    public static final int secondaryProgress = 2131363997;
    /**
     * seekBar and seekBar1 (2131363998, 2131363999) precede seek_bar_root at 2131364000 because
     * '1' and uppercase letters sort below '_'.
     */
    public static final int seekBar = 2131363998;
    public static final int seekBar1 = 2131363999;
    public static final int seek_bar_root = 2131364000;
    public static final int segmentTabs = 2131364001;
    /**
     * select_dialog_listview, selectcheckinTv and the seven selected and selection fields take
     * 2131364002 to 2131364010.
     */
    public static final int select_dialog_listview = 2131364002;
    public static final int selectcheckinTv = 2131364003;
    public static final int selected = 2131364004;
    public static final int selectedResortRl = 2131364005;
    public static final int selectedView = 2131364006;
    public static final int selected_activity_include = 2131364007;
    public static final int selected_drop_down_view = 2131364008;
    public static final int selectionGroup = 2131364009;
    public static final int selection_type = 2131364010;
    public static final int sentiment_frame = 2131364011;
    public static final int sentiment_toolbar = 2131364012;
    /**
     * sep at 2131364013 and sep_subtitle at 2131364014 close this block. serif continues at
     * 2131364015 under the next comment.
     */
    public static final int sep = 2131364013;
    public static final int sep_subtitle = 2131364014;

// Resource identifiers for views and widgets.

    public final static int serif = 2131364015;
    /**
     * From serif onward the fields are written "public final static" instead of "public static
     * final". Java gives modifiers the same meaning in any order. shake_dialog_icon continues at
     * 2131364016.
     */
    public final static int shake_dialog_icon = 2131364016;
    /**
     * share_crash_, share_email_ and share_stats_ each come with desc, switch and title, taking
     * 2131364017 to 2131364025 in three blocks of three.
     */
    public final static int share_crash_desc = 2131364017;
    public final static int share_crash_switch = 2131364018;
    public final static int share_crash_title = 2131364019;
    public final static int share_email_desc = 2131364020;
    public final static int share_email_switch = 2131364021;
    public final static int share_email_title = 2131364022;
    public final static int share_stats_desc = 2131364023;
    public final static int share_stats_switch = 2131364024;
    public final static int share_stats_title = 2131364025;
    /**
     * sharedValueSet and sharedValueUnset take 2131364026 and 2131364027 because 'S' is below 'U'.
     */
    public final static int sharedValueSet = 2131364026;
    public final static int sharedValueUnset = 2131364027;
    /**
     * The six shimmer_ fields take 2131364028 to 2131364033. shimmer_view_header precedes
     * shimmer_view_header_frame by the prefix rule.
     */
    public final static int shimmer_community_banners = 2131364028;
    public final static int shimmer_layout_view = 2131364029;
    public final static int shimmer_view = 2131364030;
    public final static int shimmer_view_container = 2131364031;
    public final static int shimmer_view_header = 2131364032;
    public final static int shimmer_view_header_frame = 2131364033;
    public final static int shortcut = 2131364034;
    /**
     * showCustom, showHome and showTitle take 2131364035 to 2131364037. They are separate from
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS at 2131361806 to 2131361808.
     */
    public final static int showCustom = 2131364035;
    public final static int showHome = 2131364036;
    public final static int showTitle = 2131364037;
    /**
     * The seven signup_ fields take 2131364038 to 2131364044. signup_confirm_form and
     * signup_confirm_view precede signup_form because 'c' is below 'f'.
     */
    public final static int signup_button = 2131364038;
    public final static int signup_confirm_form = 2131364039;
    public final static int signup_confirm_view = 2131364040;
    public final static int signup_form = 2131364041;
    public final static int signup_layout = 2131364042;
    public final static int signup_message = 2131364043;
    public final static int signup_view = 2131364044;
    public final static int simple_message_frame_layout = 2131364045;
    public final static int simple_message_relative_layout = 2131364046;
    public final static int simple_progress_frame_layout = 2131364047;
    /**
     * sin takes 2131364048 and its partner cos takes 2131362212, 1836 apart.
     */
    public final static int sin = 2131364048;
    public final static int skipCollapsed = 2131364049;
    public final static int skipped = 2131364050;
    public final static int slide = 2131364051;
    public final static int slideGroupRoom = 2131364052;
    /**
     * sliderDots at 2131364053 is 2243 above SliderDots at 2131361810. The two names differ only
     * in the case of the first letter.
     */
    public final static int sliderDots = 2131364053;
    public final static int small = 2131364054;
    public final static int small_icon = 2131364055;
    /**
     * small_image1 to small_image3 and their _collapsed forms take 2131364056 to 2131364061, each
     * base directly followed by its collapsed variant.
     */
    public final static int small_image1 = 2131364056;
    public final static int small_image1_collapsed = 2131364057;
    public final static int small_image2 = 2131364058;
    public final static int small_image2_collapsed = 2131364059;
    public final static int small_image3 = 2131364060;
    public final static int small_image3_collapsed = 2131364061;
    public final static int snackbar_action = 2131364062;
    public final static int snackbar_text = 2131364063;
    public final static int snap = 2131364064;
    public final static int snapMargins = 2131364065;
    /**
     * some and south take 2131364066 and 2131364067. south joins east, north and west at widely
     * spread values.
     */
    public final static int some = 2131364066;
    public final static int south = 2131364067;
    /**
     * The six camel-case sp fields take 2131364068 to 2131364073, and the seven sp_ fields take
     * 2131364074 to 2131364080. spGender (2131364069) and sp_gender (2131364075) are distinct.
     */
    public final static int spEstimatedTime = 2131364068;
    public final static int spGender = 2131364069;
    public final static int spIdTypeSpinner = 2131364070;
    public final static int spMaritialStatus = 2131364071;
    public final static int spNationalitySpinner = 2131364072;
    public final static int spProfession = 2131364073;
    public final static int sp_country = 2131364074;
    public final static int sp_gender = 2131364075;
    public final static int sp_maritial_status = 2131364076;
    public final static int sp_person_travelling = 2131364077;
    public final static int sp_profession = 2131364078;
    public final static int sp_service_location = 2131364079;
    public final static int sp_state = 2131364080;
    /**
     * space, spaceTerms and the four space_ fields take 2131364081 to 2131364086. space_around,
     * space_between and space_evenly are non-adjacent because space_container sorts between them.
     */
    public final static int space = 2131364081;
    public final static int spaceTerms = 2131364082;
    public final static int space_around = 2131364083;
    public final static int space_between = 2131364084;
    public final static int space_container = 2131364085;
    public final static int space_evenly = 2131364086;
    public final static int spacer = 2131364087;
    public final static int special_effects_controller_view_tag = 2131364088;
    public final static int spinner = 2131364089;
    public final static int spline = 2131364090;
    /**
     * The nine split_ fields take 2131364091 to 2131364099, from split_action_bar to
     * split_wait_room_type.
     */
    public final static int split_action_bar = 2131364091;
    public final static int split_booking_card = 2131364092;
    public final static int split_booking_layout = 2131364093;
    public final static int split_booking_tv = 2131364094;
    public final static int split_changes_cross_btn = 2131364095;
    public final static int split_container = 2131364096;
    public final static int split_cross_btn = 2131364097;
    public final static int split_root_view = 2131364098;
    public final static int split_wait_room_type = 2131364099;
    public final static int spread = 2131364100;
    public final static int spread_inside = 2131364101;
    public final static int spring = 2131364102;
    /**
     * square, squareImageView and square_media_image take 2131364103 to 2131364105. The camel form
     * precedes the underscore form.
     */
    public final static int square = 2131364103;
    public final static int squareImageView = 2131364104;
    public final static int square_media_image = 2131364105;
    /**
     * src_atop, src_in and src_over take 2131364106 to 2131364108 in alphabetical order of their
     * suffixes.
     */
    public final static int src_atop = 2131364106;
    public final static int src_in = 2131364107;
    public final static int src_over = 2131364108;
    public final static int standard = 2131364109;
    /**
     * star1 to star5 take 2131364110 to 2131364114. starN here equals star1 + N - 1 because there
     * is no two-digit name to reorder them.
     */
    public final static int star1 = 2131364110;
    public final static int star2 = 2131364111;
    public final static int star3 = 2131364112;
    public final static int star4 = 2131364113;
    public final static int star5 = 2131364114;
    /**
     * start, startHorizontal, startToEnd and startVertical take 2131364115 to 2131364118. start's
     * partner end is 0x7f0a0225.
     */
    public final static int start = 2131364115;
    public final static int startHorizontal = 2131364116;
    public final static int startToEnd = 2131364117;
    public final static int startVertical = 2131364118;
    public final static int state_aspect_ratio = 2131364119;
    public final static int state_rotate = 2131364120;
    public final static int state_scale = 2131364121;
    /**
     * staticLayout and staticPostLayout take 2131364122 and 2131364123. postLayout is 2131363510.
     */
    public final static int staticLayout = 2131364122;
    public final static int staticPostLayout = 2131364123;
    public final static int status_bar_latest_event_content = 2131364124;
    public final static int step1 = 2131364125;
    public final static int stop = 2131364126;
    /**
     * The five story_ fields (des, imv, parent, rv, title) take 2131364127 to 2131364131.
     */
    public final static int story_des = 2131364127;
    public final static int story_imv = 2131364128;
    public final static int story_parent = 2131364129;
    public final static int story_rv = 2131364130;
    public final static int story_title = 2131364131;
    public final static int stretch = 2131364132;
    public final static int submenuarrow = 2131364133;
    public final static int submit_area = 2131364134;
    public final static int subtitle = 2131364135;
    /**
     * supNumberTv at 2131364136 precedes support at 2131364137 because 'N' is below 'p'.
     */
    public final static int supNumberTv = 2131364136;
    public final static int support = 2131364137;
    /**
     * The 54 camel-case support fields take 2131364138 to 2131364191, from supportArrowIcon to
     * supportTopRl.
     */
    public final static int supportArrowIcon = 2131364138;
    public final static int supportBottomRl = 2131364139;
    public final static int supportCallIcon = 2131364140;
    public final static int supportCallingOutsideTv = 2131364141;
    public final static int supportCityEt = 2131364142;
    public final static int supportContactTypeEt = 2131364143;
    public final static int supportEmailIcon = 2131364144;
    public final static int supportFindLocalOfficeBtn = 2131364145;
    public final static int supportHolidaysTv = 2131364146;
    public final static int supportMondayToSaturdayTv = 2131364147;
    public final static int supportNumberTv = 2131364148;
    public final static int supportOfficeAddressList = 2131364149;
    public final static int supportOfficeAddressTextTv = 2131364150;
    public final static int supportOfficeAddressTv = 2131364151;
    public final static int supportOfficeCitySpinner = 2131364152;
    public final static int supportOfficeContactTypeSpinner = 2131364153;
    public final static int supportOfficeEmailIcon = 2131364154;
    public final static int supportOfficeEmailIv = 2131364155;
    public final static int supportOfficeEmailTv = 2131364156;
    public final static int supportOfficeFormRL = 2131364157;
    public final static int supportOfficeLocationIv = 2131364158;
    public final static int supportOfficeMapIv = 2131364159;
    public final static int supportOfficeMobileIv = 2131364160;
    public final static int supportOfficeMobileTv = 2131364161;
    public final static int supportOfficeStateSpinner = 2131364162;
    public final static int supportOfficeToolbar = 2131364163;
    public final static int supportPhoneNumberInternationTv = 2131364164;
    public final static int supportPhoneNumberTv = 2131364165;
    public final static int supportScrollUp = 2131364166;
    public final static int supportSendMessageImageIv = 2131364167;
    /**
     * supportSendMessageImageIv at 2131364167 precedes the supportSendMsg fields because 'e' is
     * below 's' at the twelfth character. The 18 supportSendMsg fields follow at 2131364168 to
     * 2131364185.
     */
    public final static int supportSendMsgAppreciationIv = 2131364168;
    public final static int supportSendMsgComplaintIv = 2131364169;
    public final static int supportSendMsgEmailEt = 2131364170;
    public final static int supportSendMsgEmailIv = 2131364171;
    public final static int supportSendMsgEmailRl = 2131364172;
    public final static int supportSendMsgMessageEt = 2131364173;
    public final static int supportSendMsgMessageIconIv = 2131364174;
    public final static int supportSendMsgMessageIv = 2131364175;
    public final static int supportSendMsgMessageRl = 2131364176;
    public final static int supportSendMsgMobileEt = 2131364177;
    public final static int supportSendMsgMobileIv = 2131364178;
    public final static int supportSendMsgMobileRl = 2131364179;
    public final static int supportSendMsgNameEt = 2131364180;
    public final static int supportSendMsgNameIv = 2131364181;
    public final static int supportSendMsgNameRl = 2131364182;
    public final static int supportSendMsgRl = 2131364183;
    public final static int supportSendMsgSubmitBtn = 2131364184;
    public final static int supportSendMsgToolbar = 2131364185;
    public final static int supportSendMsgTv = 2131364186;
    public final static int supportStateEt = 2131364187;
    public final static int supportTimeNational = 2131364188;
    public final static int supportTimeTv = 2131364189;
    public final static int supportToolbar = 2131364190;
    public final static int supportTopRl = 2131364191;
    public final static int sv_feedback_text = 2131364192;
    public final static int sv_parent = 2131364193;
    /**
     * swipeRefreshLayout is 2131364194, separate from home_swipeRefreshLayout at 0x7f0a033d.
     */
    public final static int swipeRefreshLayout = 2131364194;
    /**
     * switchEmployedInIndia, switchGroupRoom and switchSpecialAssistance take 2131364195 to
     * 2131364197, then switch_compat and switch_compat3 take 2131364198 and 2131364199.
     */
    public final static int switchEmployedInIndia = 2131364195;
    public final static int switchGroupRoom = 2131364196;
    public final static int switchSpecialAssistance = 2131364197;
    public final static int switch_compat = 2131364198;
    public final static int switch_compat3 = 2131364199;
    public final static int systrace_info = 2131364200;
    /**
     * tLateFee is 2131364201. tvLateFee (2131364541), tv_late_fee (2131364999), rl_late_fee
     * (2131363777) and view_late_fee (2131365498) are separate fields whose names share "late
     * fee".
     */
    public final static int tLateFee = 2131364201;
    /**
     * tabFrame, tabLayout, tabMode, tab_1 to tab_4 and the remaining tab fields take 2131364202 to
     * 2131364213. The camel forms precede tab_1.
     */
    public final static int tabFrame = 2131364202;
    public final static int tabLayout = 2131364203;
    public final static int tabMode = 2131364204;
    public final static int tab_1 = 2131364205;
    public final static int tab_2 = 2131364206;
    public final static int tab_3 = 2131364207;
    public final static int tab_4 = 2131364208;
    public final static int tab_ind_brand = 2131364209;
    public final static int tab_layout = 2131364210;
    public final static int tab_layout_loyalty = 2131364211;
    public final static int table = 2131364212;
    public final static int tabs = 2131364213;
    /**
     * The twenty tag_ fields take 2131364214 to 2131364233, in alphabetical order from
     * tag_accessibility_actions to tag_window_insets_animation_callback.
     */
    public final static int tag_accessibility_actions = 2131364214;
    public final static int tag_accessibility_clickable_spans = 2131364215;
    public final static int tag_accessibility_heading = 2131364216;
    public final static int tag_accessibility_pane_title = 2131364217;
    public final static int tag_column = 2131364218;
    public final static int tag_feedback_type = 2131364219;
    public final static int tag_group_region = 2131364220;
    public final static int tag_group_rooms = 2131364221;
    public final static int tag_group_terrian = 2131364222;
    public final static int tag_on_apply_window_listener = 2131364223;
    public final static int tag_on_receive_content_listener = 2131364224;
    public final static int tag_on_receive_content_mime_types = 2131364225;
    public final static int tag_row = 2131364226;
    public final static int tag_screen_reader_focusable = 2131364227;
    public final static int tag_state_description = 2131364228;
    public final static int tag_transition_group = 2131364229;
    public final static int tag_type_view = 2131364230;
    public final static int tag_unhandled_key_event_manager = 2131364231;
    public final static int tag_unhandled_key_listeners = 2131364232;
    public final static int tag_window_insets_animation_callback = 2131364233;
    public final static int tbBooklet = 2131364234;
    public final static int template_layout = 2131364235;
    public final static int termsToolbar = 2131364236;
    /**
     * The four test_ fields take 2131364237 to 2131364240. test_checkbox_ precedes
     * test_radiobutton_, and android_ precedes app_.
     */
    public final static int test_checkbox_android_button_tint = 2131364237;
    public final static int test_checkbox_app_button_tint = 2131364238;
    public final static int test_radiobutton_android_button_tint = 2131364239;
    public final static int test_radiobutton_app_button_tint = 2131364240;
    public final static int tester = 2131364241;
    /**
     * The nine testimonial fields take 2131364242 to 2131364250. testimonialsAllResortTv is last
     * because 's' is above every letter that follows "testimonial" in the others.
     */
    public final static int testimonialDescriptionTv = 2131364242;
    public final static int testimonialImageIv = 2131364243;
    public final static int testimonialRecycleView = 2131364244;
    public final static int testimonialResortLocationTv = 2131364245;
    public final static int testimonialResortNameTv = 2131364246;
    public final static int testimonialResortTitleTv = 2131364247;
    public final static int testimonialTitleTv = 2131364248;
    public final static int testimonialUserNameTv = 2131364249;
    public final static int testimonialsAllResortTv = 2131364250;
    /**
     * text, text1 and text2 take 2131364251 to 2131364253, before textEnd, because digits sort
     * below uppercase letters.
     */
    public final static int text = 2131364251;
    public final static int text1 = 2131364252;
    public final static int text2 = 2131364253;
    public final static int textEnd = 2131364254;
    public final static int textRemaining = 2131364255;
    public final static int textSpacerNoButtons = 2131364256;
    public final static int textSpacerNoTitle = 2131364257;
    public final static int textStart = 2131364258;
    public final static int textTop = 2131364259;
    public final static int textUtilized = 2131364260;
    /**
     * textView at 2131364261 is followed by textView10 to textView19 at 2131364262 to 2131364271,
     * and only then textView2 at 2131364272. So textViewN is not textView + N.
     */
    public final static int textView = 2131364261;
    public final static int textView10 = 2131364262;
    public final static int textView11 = 2131364263;
    public final static int textView12 = 2131364264;
    public final static int textView13 = 2131364265;
    public final static int textView14 = 2131364266;
    public final static int textView15 = 2131364267;
    public final static int textView16 = 2131364268;
    public final static int textView17 = 2131364269;
    public final static int textView18 = 2131364270;
    public final static int textView19 = 2131364271;
    public final static int textView2 = 2131364272;
    public final static int textView20 = 2131364273;
    public final static int textView21 = 2131364274;
    public final static int textView22 = 2131364275;
    public final static int textView23 = 2131364276;
    public final static int textView24 = 2131364277;
    /**
     * textView24_hr at 2131364278 sits between textView24 and textView3 by the prefix rule.
     */
    public final static int textView24_hr = 2131364278;
    public final static int textView3 = 2131364279;
    public final static int textView4 = 2131364280;
    public final static int textView5 = 2131364281;
    public final static int textView6 = 2131364282;
    public final static int textView7 = 2131364283;
    public final static int textView8 = 2131364284;
    public final static int textView9 = 2131364285;
    /**
     * textViewAutoCancel at 2131364286 comes after textView9 at 2131364285 because the digit '9'
     * (57) is below 'A' (65).
     */
    public final static int textViewAutoCancel = 2131364286;
    public final static int textViewBlockedTime = 2131364287;
    public final static int textViewDateOfPayment = 2131364288;
    public final static int textViewEmailId = 2131364289;
    public final static int textViewGuestFee = 2131364290;
    public final static int textViewIef = 2131364291;
    public final static int textViewIefFee = 2131364292;
    public final static int textViewIefdescription = 2131364293;
    public final static int textViewRefund = 2131364294;
    public final static int textViewScannedCopy = 2131364295;
    public final static int textViewScanner = 2131364296;
    public final static int textViewTotalAmount = 2131364297;
    /**
     * textView_book_ur_holiday at 2131364298 follows textViewTotalAmount at 2131364297 because
     * uppercase 'T' is below '_'.
     */
    public final static int textView_book_ur_holiday = 2131364298;
    public final static int textView_btm_sht_title = 2131364299;
    public final static int textView_header = 2131364300;
    public final static int textWatcher = 2131364301;
    public final static int text_activate_membership = 2131364302;
    public final static int text_apartment = 2131364303;
    public final static int text_country_code = 2131364304;
    public final static int text_country_header = 2131364305;
    public final static int text_country_title = 2131364306;
    public final static int text_dialog = 2131364307;
    public final static int text_heading = 2131364308;
    public final static int text_input_end_icon = 2131364309;
    public final static int text_input_error_icon = 2131364310;
    public final static int text_input_start_icon = 2131364311;
    public final static int text_layout = 2131364312;
    public final static int text_membership = 2131364313;
    public final static int text_search_cntry_dial_code = 2131364314;
    public final static int text_search_cntry_name = 2131364315;
    public final static int text_time_left = 2131364316;
    public final static int text_upload = 2131364317;
    public final static int text_upload_bck = 2131364318;
    public final static int text_uploading_text = 2131364319;
    public final static int text_uploading_text_back = 2131364320;
    public final static int text_view_rotate = 2131364321;
    public final static int text_view_scale = 2131364322;
    /**
     * The six textinput_ fields take 2131364323 to 2131364328. They are separate from
     * text_input_end_icon, error_icon and start_icon at 2131364309 to 2131364311.
     */
    public final static int textinput_counter = 2131364323;
    public final static int textinput_error = 2131364324;
    public final static int textinput_helper_text = 2131364325;
    public final static int textinput_placeholder = 2131364326;
    public final static int textinput_prefix_text = 2131364327;
    public final static int textinput_suffix_text = 2131364328;
    /**
     * textviewCoupon, textview_faq and textview_tripper take 2131364329 to 2131364331, all after
     * textinput_ because 'v' is above 'i'.
     */
    public final static int textviewCoupon = 2131364329;
    public final static int textview_faq = 2131364330;
    public final static int textview_tripper = 2131364331;
    public final static int time = 2131364332;
    public final static int timestamp = 2131364333;
    public final static int timestamp_linear_layout = 2131364334;
    public final static int timestamp_relative_layout = 2131364335;
    /**
     * title at 2131364336 is distinct from tvTitle at 2131364694 and tv_title at 2131365227.
     */
    public final static int title = 2131364336;
    public final static int titleDividerNoCustom = 2131364337;
    public final static int title_gradient = 2131364338;
    public final static int title_template = 2131364339;
    public final static int today_txt = 2131364340;
    public final static int toggle = 2131364341;
    /**
     * tool_bar at 2131364342 precedes toolbar at 2131364343. toolbarTitleTv, toolbar_parent and
     * toolbar_title follow at 2131364344 to 2131364346.
     */
    public final static int tool_bar = 2131364342;
    public final static int toolbar = 2131364343;
    public final static int toolbarTitleTv = 2131364344;
    public final static int toolbar_parent = 2131364345;
    public final static int toolbar_title = 2131364346;
    public final static int toolkit = 2131364347;
    public final static int tooltip_nav_up = 2131364348;
    /**
     * top, topPanel, top_to_bottom and top_view take 2131364349 to 2131364352. bottom_to_top is
     * 2131361984.
     */
    public final static int top = 2131364349;
    public final static int topPanel = 2131364350;
    public final static int top_to_bottom = 2131364351;
    public final static int top_view = 2131364352;
    /**
     * touch_outside and touchview take 2131364353 and 2131364354. civ_touchview is 2131362154.
     */
    public final static int touch_outside = 2131364353;
    public final static int touchview = 2131364354;
    /**
     * transitionToEnd and transitionToStart take 2131364355 and 2131364356, then the five
     * transition_ fields take 2131364357 to 2131364361.
     */
    public final static int transitionToEnd = 2131364355;
    public final static int transitionToStart = 2131364356;
    public final static int transition_current_scene = 2131364357;
    public final static int transition_layout_save = 2131364358;
    public final static int transition_position = 2131364359;
    public final static int transition_scene_layoutid_cache = 2131364360;
    public final static int transition_transform = 2131364361;
    public final static int transparent_view = 2131364362;
    /**
     * tri at 2131364363 precedes triangle at 2131364364 by the prefix rule.
     */
    public final static int tri = 2131364363;
    public final static int triangle = 2131364364;
    /**
     * tv at 2131364365 is followed by tv1, tv10, tv2, tv5 and tv7 at 2131364366 to 2131364370.
     * tv10 sorts between tv1 and tv2.
     */
    public final static int tv = 2131364365;
    public final static int tv1 = 2131364366;
    public final static int tv10 = 2131364367;
    public final static int tv2 = 2131364368;
    public final static int tv5 = 2131364369;
    public final static int tv7 = 2131364370;
    /**
     * tvASF through tvASFYear take 2131364371 to 2131364375. tvASF leads as the prefix of the
     * other four.
     */
    public final static int tvASF = 2131364371;
    public final static int tvASFAmount = 2131364372;
    public final static int tvASFDues = 2131364373;
    public final static int tvASFPayment = 2131364374;
    public final static int tvASFYear = 2131364375;
    public final static int tvActivateByPaying = 2131364376;
    public final static int tvActivateNow = 2131364377;
    public final static int tvActivated = 2131364378;
    public final static int tvActivationDate = 2131364379;
    /**
     * tvAdavance at 2131364380 and tvAdvance at 2131364384 are two fields four apart. Each
     * spelling reaches a different value.
     */
    public final static int tvAdavance = 2131364380;
    public final static int tvAddress = 2131364381;
    public final static int tvAdultCount = 2131364382;
    public final static int tvAdultText = 2131364383;
    public final static int tvAdvance = 2131364384;
    public final static int tvAdvanceASFAmount = 2131364385;
    public final static int tvAdvanceAmount = 2131364386;
    public final static int tvAdvancePayment = 2131364387;
    public final static int tvAmount = 2131364388;
    public final static int tvAmountAsf = 2131364389;
    public final static int tvAmountEmi = 2131364390;
    public final static int tvAmountPaid = 2131364391;
    public final static int tvAmountPaidINR = 2131364392;
    public final static int tvAmountPaidText = 2131364393;
    public final static int tvAnniversary = 2131364394;
    public final static int tvApplicableForAutoDebit = 2131364395;
    public final static int tvAsfDate = 2131364396;
    public final static int tvAuthorizeAutoDebit = 2131364397;
    public final static int tvAutoDebitOptionTitle = 2131364398;
    public final static int tvAutoDebitStartDate = 2131364399;
    public final static int tvAutoDebitStartDateTitle = 2131364400;
    public final static int tvAutoDebitTitle = 2131364401;
    public final static int tvAvailabiity = 2131364402;
    public final static int tvBalancePoints = 2131364403;
    public final static int tvBestTime = 2131364404;
    public final static int tvBestTimeValue = 2131364405;
    public final static int tvBirthDay = 2131364406;
    public final static int tvBliss = 2131364407;
    public final static int tvBrandOffers = 2131364408;
    public final static int tvBtn_okay = 2131364409;
    /**
     * tvCMH10, tvCMH15, tvCMH25 and tvCMH4 take 2131364410 to 2131364413. tvCMH4 is last because
     * '4' is above '1' and '2'.
     */
    public final static int tvCMH10 = 2131364410;
    public final static int tvCMH15 = 2131364411;
    public final static int tvCMH25 = 2131364412;
    public final static int tvCMH4 = 2131364413;
    public final static int tvCallNationalLabel = 2131364414;
    public final static int tvCallTollFree = 2131364415;
    public final static int tvCallingOutside = 2131364416;
    public final static int tvCancel = 2131364417;
    public final static int tvCancelInfo = 2131364418;
    public final static int tvCategoryDescription = 2131364419;
    public final static int tvCenterMessage = 2131364420;
    public final static int tvChangeCreditCard = 2131364421;
    public final static int tvChangePassword = 2131364422;
    public final static int tvChargesTitle = 2131364423;
    public final static int tvCheckInDesc = 2131364424;
    public final static int tvCheckInText = 2131364425;
    public final static int tvCheckInText_1 = 2131364426;
    public final static int tvChildrenCount = 2131364427;
    public final static int tvChildrenText = 2131364428;
    public final static int tvCircuitDates = 2131364429;
    public final static int tvCircuitDestination = 2131364430;
    public final static int tvCity = 2131364431;
    public final static int tvClubMknowMore = 2131364432;
    public final static int tvComplain = 2131364433;
    public final static int tvContestHeader = 2131364434;
    public final static int tvContinue = 2131364435;
    public final static int tvContractId = 2131364436;
    public final static int tvCount = 2131364437;
    public final static int tvCounter = 2131364438;
    public final static int tvCouponCode = 2131364439;
    public final static int tvCurrentTemp = 2131364440;
    public final static int tvCustomerName = 2131364441;
    public final static int tvDate = 2131364442;
    /**
     * tvDateBefore1 to tvDateBefore4 take 2131364443 to 2131364446, directly after tvDate at
     * 2131364442.
     */
    public final static int tvDateBefore1 = 2131364443;
    public final static int tvDateBefore2 = 2131364444;
    public final static int tvDateBefore3 = 2131364445;
    public final static int tvDateBefore4 = 2131364446;
    public final static int tvDateOfIssue = 2131364447;
    public final static int tvDateOfIssueHint = 2131364448;
    public final static int tvDateOfIssue_text = 2131364449;
    public final static int tvDateOfVisaExpiry = 2131364450;
    public final static int tvDateTime = 2131364451;
    public final static int tvDates = 2131364452;
    public final static int tvDaysRemaining = 2131364453;
    public final static int tvDaysUtilised = 2131364454;
    public final static int tvDeactivate = 2131364455;
    public final static int tvDelete = 2131364456;

// Holds view identifier constants.
    public static final int tvDesc = 2131364457;
    /**
     * tvDescription at 2131364458 follows tvDesc at 2131364457 by the prefix rule. This block
     * continues the numbering from tvDelete at 2131364456.
     */
    public static final int tvDescription = 2131364458;
    public static final int tvDestination = 2131364459;
    public static final int tvDetails = 2131364460;
    public static final int tvDifferentialTax = 2131364461;
    public static final int tvDifferentialTaxTitle = 2131364462;
    public static final int tvDisclaim = 2131364463;
    public static final int tvDiscount = 2131364464;
    public static final int tvDiscountApplicableAmount = 2131364465;
    public static final int tvDiscountText = 2131364466;
    public static final int tvDiscount_text = 2131364467;
    public static final int tvDownloadAsfInvoice = 2131364468;
    public static final int tvDownloadInvoice = 2131364469;
    /**
     * tvDue, tvDueDate, tvDueEmis, tvDueEmisTitle and tvDueOrOverdue take 2131364470 to
     * 2131364474.
     */
    public static final int tvDue = 2131364470;
    public static final int tvDueDate = 2131364471;
    public static final int tvDueEmis = 2131364472;
    public static final int tvDueEmisTitle = 2131364473;
    public static final int tvDueOrOverdue = 2131364474;
    /**
     * tvEMIPayment at 2131364475 precedes tvEMIorASF at 2131364476 because uppercase 'P' is below
     * lowercase 'o'. Both precede tvEmail at 2131364477 because 'M' is below 'm'.
     */
    public static final int tvEMIPayment = 2131364475;
    public static final int tvEMIorASF = 2131364476;
    public static final int tvEmail = 2131364477;
    public static final int tvEmailAddress = 2131364478;
    public static final int tvEmiAmount = 2131364479;
    public static final int tvEmiDue = 2131364480;
    public static final int tvEmiDues = 2131364481;
    public static final int tvEmiPerMonthTitle = 2131364482;
    public static final int tvEmiToPaid = 2131364483;
    public static final int tvEmployed_text = 2131364484;
    public static final int tvEndPoints = 2131364485;
    public static final int tvEstimatedTime = 2131364486;
    public static final int tvEstimatedTimeText = 2131364487;
    public static final int tvExclusiveBenefitText = 2131364488;
    public static final int tvExclusiveBenefitsPoints = 2131364489;
    public static final int tvExpertResponse = 2131364490;
    public static final int tvExpiringThisYears = 2131364491;
    public static final int tvExpiryDate = 2131364492;
    public static final int tvF1 = 2131364493;
    public static final int tvFeedbackStatusResponse = 2131364494;
    public static final int tvFeedbackTitle = 2131364495;
    public static final int tvFees = 2131364496;
    public static final int tvFoodPreferText = 2131364497;
    public static final int tvFromToDay = 2131364498;
    public static final int tvFullAmountPaid = 2131364499;
    public static final int tvFutureEmis = 2131364500;
    public static final int tvFutureEmisTitle = 2131364501;
    public static final int tvGender = 2131364502;
    public static final int tvGetDiscount = 2131364503;
    public static final int tvGoldTierPlanName = 2131364504;
    public static final int tvGozest = 2131364505;
    public static final int tvGstArrear = 2131364506;
    public static final int tvGstArrear_discount = 2131364507;
    /**
     * tvHFRPPoints, tvHFRPTotalPoints and tvHFRPTotalPointsLabel take 2131364508 to 2131364510,
     * before tvHeader at 2131364511, because 'F' is below 'e'.
     */
    public static final int tvHFRPPoints = 2131364508;
    public static final int tvHFRPTotalPoints = 2131364509;
    public static final int tvHFRPTotalPointsLabel = 2131364510;
    public static final int tvHeader = 2131364511;
    public static final int tvHeaderContest = 2131364512;
    public static final int tvHeaderEnroll = 2131364513;
    public static final int tvHeaderText = 2131364514;
    public static final int tvHeading = 2131364515;
    /**
     * tvHeading1 to tvHeading4 take 2131364516 to 2131364519, directly after tvHeading at
     * 2131364515.
     */
    public static final int tvHeading1 = 2131364516;
    public static final int tvHeading2 = 2131364517;
    public static final int tvHeading3 = 2131364518;
    public static final int tvHeading4 = 2131364519;
    public static final int tvHfrpLoyaltyPoints = 2131364520;
    public static final int tvHoldDate = 2131364521;
    public static final int tvHoldDatePrior = 2131364522;
    public static final int tvHolidays = 2131364523;
    /**
     * tvHolidays_left and tvHolidays_right take 2131364524 and 2131364525. tvNoOfHolidays_left and
     * _right are 2131364569 and 2131364570.
     */
    public static final int tvHolidays_left = 2131364524;
    public static final int tvHolidays_right = 2131364525;
    public static final int tvHouseRules = 2131364526;
    public static final int tvHouseRulesTitle = 2131364527;
    public static final int tvHowReferDesc = 2131364528;
    public static final int tvHowReferDescParent = 2131364529;
    public static final int tvIdType = 2131364530;
    public static final int tvId_text = 2131364531;
    public static final int tvInvoiceDate = 2131364532;
    public static final int tvInvoiceDateText = 2131364533;
    public static final int tvInvoiceDueDate = 2131364534;
    public static final int tvInvoiceDueDateText = 2131364535;
    public static final int tvInvoiceNumber = 2131364536;
    public static final int tvIphone = 2131364537;
    public static final int tvIssueDate = 2131364538;
    public static final int tvJain = 2131364539;
    public static final int tvKnowMore = 2131364540;
    public static final int tvLateFee = 2131364541;
    public static final int tvLocation = 2131364542;
    public static final int tvLocked = 2131364543;
    public static final int tvLogout = 2131364544;
    public static final int tvLoyaltyInProcessPoints = 2131364545;
    public static final int tvMail = 2131364546;
    public static final int tvMember = 2131364547;
    public static final int tvMemberId = 2131364548;
    public static final int tvMemberTavel = 2131364549;
    public static final int tvMembershipDetails = 2131364550;
    public static final int tvMembershipId = 2131364551;
    public static final int tvMembershipText = 2131364552;
    public static final int tvMessageWaitlist = 2131364553;
    public static final int tvMinus = 2131364554;
    public static final int tvMinusWaiver = 2131364555;
    public static final int tvMobileNumber = 2131364556;
    public static final int tvModeOfUse = 2131364557;
    public static final int tvMoreBooking = 2131364558;
    public static final int tvMortgageID = 2131364559;
    public static final int tvMortgageId = 2131364560;
    public static final int tvMyMembership = 2131364561;
    public static final int tvNationality = 2131364562;
    public static final int tvNationality_text = 2131364563;
    public static final int tvNetAmountPayble = 2131364564;
    public static final int tvNetPaybleASFAmount = 2131364565;
    public static final int tvNo1 = 2131364566;
    public static final int tvNoData = 2131364567;
    public static final int tvNoDataAvail = 2131364568;
    public static final int tvNoOfHolidays_left = 2131364569;
    public static final int tvNoOfHolidays_right = 2131364570;
    public static final int tvNoOfRooms = 2131364571;
    public static final int tvNoReviewFound = 2131364572;
    public static final int tvNoStoryFound = 2131364573;
    public static final int tvNoTestimonialFound = 2131364574;
    public static final int tvNonVeg = 2131364575;
    public static final int tvNotificationDesc = 2131364576;
    public static final int tvNotificationTime = 2131364577;
    public static final int tvNotificationTitle = 2131364578;
    public static final int tvOccasionHolidayText = 2131364579;
    public static final int tvOfferCount = 2131364580;
    public static final int tvOk = 2131364581;
    public static final int tvOther = 2131364582;
    public static final int tvOther1 = 2131364583;
    public static final int tvOther2 = 2131364584;
    public static final int tvOtherGateway = 2131364585;
    public static final int tvPactType = 2131364586;
    public static final int tvPaidAmount = 2131364587;
    public static final int tvPaidDate = 2131364588;
    public static final int tvPaidOnDate = 2131364589;
    public static final int tvPaidOnDateText = 2131364590;
    public static final int tvPartialAmountPaid = 2131364591;
    public static final int tvPartialText = 2131364592;
    public static final int tvPastTime = 2131364593;
    public static final int tvPayablePrice_bottom_view = 2131364594;
    public static final int tvPayablePricee_upView = 2131364595;
    public static final int tvPaymentDateTime = 2131364596;
    public static final int tvPaymentId = 2131364597;
    public static final int tvPaymentIdText = 2131364598;
    public static final int tvPaymentNumber = 2131364599;
    public static final int tvPaymentPlanName = 2131364600;
    public static final int tvPaymentRefNumber = 2131364601;
    public static final int tvPaymentRefrenceNumber = 2131364602;
    public static final int tvPaymentRefrenceNumberText = 2131364603;
    public static final int tvPaymentTransaction = 2131364604;
    public static final int tvPaymentType = 2131364605;
    public static final int tvPaymentstatus = 2131364606;
    public static final int tvPerNightCharges = 2131364607;
    /**
     * tvPercent1 to tvPercent3 take 2131364608 to 2131364610. tvPercentNormal, tvPercentWaitlist
     * and tvPercentWaitlist_text follow to 2131364613.
     */
    public static final int tvPercent1 = 2131364608;
    public static final int tvPercent2 = 2131364609;
    public static final int tvPercent3 = 2131364610;
    public static final int tvPercentNormal = 2131364611;
    public static final int tvPercentWaitlist = 2131364612;
    public static final int tvPercentWaitlist_text = 2131364613;
    public static final int tvPersonalFamily = 2131364614;
    public static final int tvPhone = 2131364615;
    public static final int tvPhoneNo = 2131364616;
    public static final int tvPhoneTitle = 2131364617;
    public static final int tvPicsUploaded = 2131364618;
    public static final int tvPlanName = 2131364619;
    public static final int tvPlatinumTierPlanName = 2131364620;
    public static final int tvPlusMinusDiscount = 2131364621;
    public static final int tvPlusMinusInterestBenefit = 2131364622;
    public static final int tvPlusMinusReferral = 2131364623;
    public static final int tvPlusMinusServiceTax = 2131364624;
    public static final int tvPointAndTierDetail = 2131364625;
    public static final int tvPointText = 2131364626;
    public static final int tvPoints = 2131364627;
    public static final int tvPointsInProcess = 2131364628;
    public static final int tvProductTitle = 2131364629;
    public static final int tvR = 2131364630;
    public static final int tvRedeem = 2131364631;
    public static final int tvRedeemPoints = 2131364632;
    public static final int tvRefer = 2131364633;
    public static final int tvReferAndEarn = 2131364634;
    public static final int tvReferEarnPoints = 2131364635;
    public static final int tvReferNow = 2131364636;
    public static final int tvReferalExpired = 2131364637;
    public static final int tvReferalsInProcess = 2131364638;
    public static final int tvReferralChange = 2131364639;
    public static final int tvReferralPointTitle = 2131364640;
    public static final int tvReferralPoints = 2131364641;
    public static final int tvReferralPointstext = 2131364642;
    public static final int tvReferralProgramFAQS = 2131364643;
    public static final int tvReferralYear = 2131364644;
    public static final int tvReleaseDate = 2131364645;
    public static final int tvRemainingCharacter = 2131364646;
    public static final int tvRequestHardcordedText = 2131364647;
    public static final int tvRequestService = 2131364648;
    public static final int tvRequestTitle = 2131364649;
    public static final int tvRequestedComplain = 2131364650;
    public static final int tvRequestedService = 2131364651;
    public static final int tvResortDesc = 2131364652;
    public static final int tvResortName = 2131364653;
    public static final int tvReviewCalc = 2131364654;
    public static final int tvReviewsPosted = 2131364655;
    public static final int tvRmainingAmountPaid = 2131364656;
    public static final int tvRoomType = 2131364657;
    public static final int tvSelectAll = 2131364658;
    public static final int tvSelectedAcceptence = 2131364659;
    public static final int tvService1 = 2131364660;
    public static final int tvService2 = 2131364661;
    public static final int tvServiceTax = 2131364662;
    public static final int tvServiceTaxAndGst = 2131364663;
    public static final int tvShare = 2131364664;
    public static final int tvShowResort = 2131364665;
    public static final int tvSkip = 2131364666;
    public static final int tvSpecialAssistance = 2131364667;
    public static final int tvSpecialOffer = 2131364668;
    public static final int tvStart = 2131364669;
    public static final int tvStartPoints = 2131364670;
    public static final int tvStartingFrom = 2131364671;
    public static final int tvStep1 = 2131364672;
    public static final int tvStepCount = 2131364673;
    public static final int tvSubCriberName = 2131364674;
    public static final int tvSubHeaderEnroll = 2131364675;
    public static final int tvSubTitle = 2131364676;
    public static final int tvSubTitleTime = 2131364677;
    public static final int tvSubTitleTimeNew = 2131364678;
    public static final int tvSubTitleType = 2131364679;
    public static final int tvSuccess = 2131364680;
    public static final int tvSuccessfulReferals = 2131364681;
    public static final int tvSummer = 2131364682;
    public static final int tvSummerTemp = 2131364683;
    public static final int tvSwiggyCode = 2131364684;
    public static final int tvTapSwiggy = 2131364685;
    public static final int tvTermCondition = 2131364686;
    public static final int tvTerms = 2131364687;
    public static final int tvTermsConditions = 2131364688;
    public static final int tvTextNoOfRooms = 2131364689;
    public static final int tvTextPerNight = 2131364690;
    public static final int tvTextTier = 2131364691;
    public static final int tvTime = 2131364692;
    public static final int tvTiming = 2131364693;
    public static final int tvTitle = 2131364694;
    public static final int tvToRange = 2131364695;
    public static final int tvTotalAmount = 2131364696;
    public static final int tvTotalAmountPaid = 2131364697;
    public static final int tvTotalAmtPayable = 2131364698;
    public static final int tvTotalCharges = 2131364699;
    public static final int tvTotalEmis = 2131364700;
    public static final int tvTotalEmisTitle = 2131364701;
    public static final int tvTotalInvoiceAmount = 2131364702;
    public static final int tvUnlockText = 2131364703;
    public static final int tvUpgradeMembership = 2131364704;
    public static final int tvUpi1 = 2131364705;
    public static final int tvUpi2 = 2131364706;
    public static final int tvUploadImage = 2131364707;
    public static final int tvUserAddress = 2131364708;
    public static final int tvUserName = 2131364709;
    public static final int tvValue = 2131364710;
    public static final int tvVeg = 2131364711;
    public static final int tvVideo = 2131364712;
    public static final int tvVisaExpiry_text = 2131364713;
    public static final int tvVisaHint = 2131364714;
    public static final int tvVoucherCode = 2131364715;
    public static final int tvWinter = 2131364716;
    public static final int tvWinterTemp = 2131364717;
    public static final int tvWlcmLetter = 2131364718;
    public static final int tvWorthPoints = 2131364719;
    public static final int tvYouAreHere = 2131364720;
    public static final int tv_Aereer_discount = 2131364721;
    public static final int tv_Aereer_valid_till = 2131364722;
    public static final int tv_Email = 2131364723;
    public static final int tv_MNo = 2131364724;
    public static final int tv_Request_service = 2131364725;
    public static final int tv_a = 2131364726;
    public static final int tv_accending = 2131364727;
    public static final int tv_activities = 2131364728;
    public static final int tv_activity = 2131364729;
    public static final int tv_activity_count = 2131364730;
    public static final int tv_activity_details = 2131364731;
    public static final int tv_activity_name = 2131364732;
    public static final int tv_activity_title = 2131364733;
    public static final int tv_activity_voucher_no = 2131364734;
    public static final int tv_add_child = 2131364735;
    public static final int tv_add_message = 2131364736;
    public static final int tv_add_more_fun = 2131364737;
    public static final int tv_add_ons_name = 2131364738;
    public static final int tv_add_ons_price = 2131364739;
    public static final int tv_adddres = 2131364740;
    public static final int tv_addons = 2131364741;
    public static final int tv_address_text = 2131364742;
    public static final int tv_adult_count = 2131364743;
    public static final int tv_adult_price = 2131364744;
    public static final int tv_adults = 2131364745;
    public static final int tv_adults_count = 2131364746;
    public static final int tv_all_outstanding = 2131364747;
    public static final int tv_alternate_country_code = 2131364748;
    public static final int tv_amount = 2131364749;
    public static final int tv_amount_paid = 2131364750;
    public static final int tv_amount_pay = 2131364751;
    public static final int tv_amount_text = 2131364752;
    public static final int tv_anniversary_dob = 2131364753;
    public static final int tv_app_season_chart = 2131364754;
    public static final int tv_applicableResorts = 2131364755;
    public static final int tv_appointment_status = 2131364756;
    public static final int tv_asf_amt = 2131364757;
    public static final int tv_asf_date = 2131364758;
    public static final int tv_asf_year = 2131364759;
    public static final int tv_authrozed_signatory = 2131364760;
    public static final int tv_avail_offer = 2131364761;
    public static final int tv_avail_resort_label = 2131364762;
    public static final int tv_availbale_resort = 2131364763;
    public static final int tv_b = 2131364764;
    public static final int tv_being_text = 2131364765;
    public static final int tv_being_text_points = 2131364766;
    public static final int tv_blocked_booking_cancel = 2131364767;
    public static final int tv_blocked_time_left = 2131364768;
    public static final int tv_blue_points = 2131364769;
    public static final int tv_blue_text = 2131364770;
    public static final int tv_book_now = 2131364771;
    public static final int tv_bookingOffer = 2131364772;
    public static final int tv_bookingOffer_static = 2131364773;
    public static final int tv_bookingOffer_sub_title = 2131364774;
    public static final int tv_bookingOffer_title = 2131364775;
    public static final int tv_booking_cancel = 2131364776;
    public static final int tv_booking_count = 2131364777;
    public static final int tv_booking_details = 2131364778;
    public static final int tv_booking_exp_label = 2131364779;
    public static final int tv_booking_feeback = 2131364780;
    public static final int tv_booking_modify = 2131364781;
    public static final int tv_booking_option_txt = 2131364782;
    public static final int tv_br = 2131364783;
    public static final int tv_br1 = 2131364784;
    public static final int tv_br11 = 2131364785;
    public static final int tv_br22 = 2131364786;
    public static final int tv_br33 = 2131364787;
    public static final int tv_break_down = 2131364788;
    public static final int tv_busy_state = 2131364789;
    public static final int tv_c = 2131364790;
    public static final int tv_callContext = 2131364791;
    public static final int tv_callScreen_label = 2131364792;
    public static final int tv_callStatus = 2131364793;
    public static final int tv_cancel = 2131364794;
    public static final int tv_card_status_text = 2131364795;
    public static final int tv_chance = 2131364796;
    public static final int tv_chances = 2131364797;
    public static final int tv_chances_text = 2131364798;
    public static final int tv_change_password = 2131364799;
    public static final int tv_chars = 2131364800;
    public static final int tv_chat_boat = 2131364801;
    public static final int tv_check_confirm_in = 2131364802;
    public static final int tv_check_in = 2131364803;
    public static final int tv_check_in_date = 2131364804;
    public static final int tv_check_out = 2131364805;
    public static final int tv_check_out_date = 2131364806;
    public static final int tv_check_waitlist_in = 2131364807;
    public static final int tv_checkin = 2131364808;
    public static final int tv_checkin_checkout = 2131364809;
    public static final int tv_checkout = 2131364810;
    public static final int tv_child_count = 2131364811;
    public static final int tv_child_price = 2131364812;
    public static final int tv_children = 2131364813;
    public static final int tv_city_name = 2131364814;
    public static final int tv_city_name_w = 2131364815;
    public static final int tv_close = 2131364816;
    public static final int tv_closed = 2131364817;
    public static final int tv_mideRel = 2131364818;
    public static final int tv_co_app_name = 2131364819;
    public static final int tv_co_app_name1 = 2131364820;
    public static final int tv_co_app_name2 = 2131364821;
    public static final int tv_co_applicant = 2131364822;
    public static final int tv_co_applicant2 = 2131364823;
    public static final int tv_co_applicant_details = 2131364824;
    public static final int tv_coapplicant_detils_header = 2131364825;
    public static final int tv_confirm = 2131364826;
    public static final int tv_confirm_date = 2131364827;
    public static final int tv_confirm_details = 2131364828;
    public static final int tv_confirm_title = 2131364829;
    public static final int tv_contact_us = 2131364830;
    public static final int tv_content_face = 2131364831;
    public static final int tv_content_length = 2131364832;
    public static final int tv_contestTnc = 2131364833;
    public static final int tv_contests = 2131364834;
    public static final int tv_continue_booking = 2131364835;
    public static final int tv_contnue = 2131364836;
    public static final int tv_contract_info = 2131364837;
    public static final int tv_contract_info1 = 2131364838;
    public static final int tv_contract_info2 = 2131364839;
    public static final int tv_contract_info3 = 2131364840;
    public static final int tv_count = 2131364841;
    public static final int tv_country = 2131364842;
    public static final int tv_country_code = 2131364843;
    public static final int tv_country_name = 2131364844;
    public static final int tv_csplit_voucher_label = 2131364845;
    public static final int tv_csplit_voucher_no = 2131364846;
    public static final int tv_current_inventory = 2131364847;
    public static final int tv_current_inventory_value = 2131364848;
    public static final int tv_current_month = 2131364849;
    public static final int tv_cv_no_data = 2131364850;
    public static final int tv_cv_number = 2131364851;
    public static final int tv_cv_number_text = 2131364852;
    public static final int tv_d = 2131364853;
    public static final int tv_data_not_found = 2131364854;
    public static final int tv_date = 2131364855;
    public static final int tv_date_booking = 2131364856;
    public static final int tv_date_day = 2131364857;
    public static final int tv_date_end = 2131364858;
    public static final int tv_date_of_redemption = 2131364859;
    public static final int tv_date_start = 2131364860;
    public static final int tv_date_text = 2131364861;
    public static final int tv_date_text_hold = 2131364862;
    public static final int tv_date_two = 2131364863;
    public static final int tv_date_two_day = 2131364864;
    public static final int tv_day = 2131364865;
    public static final int tv_day_name = 2131364866;
    public static final int tv_day_utilised = 2131364867;
    public static final int tv_days = 2131364868;
    public static final int tv_days_after = 2131364869;
    public static final int tv_days_available = 2131364870;
    public static final int tv_days_avil_text = 2131364871;
    public static final int tv_days_credit = 2131364872;
    public static final int tv_days_lost = 2131364873;
    public static final int tv_days_paid = 2131364874;
    public static final int tv_days_remain = 2131364875;
    public static final int tv_days_to_go = 2131364876;
    public static final int tv_days_utilised = 2131364877;
    public static final int tv_decending = 2131364878;
    public static final int tv_del_child = 2131364879;

/**
 * Class holding view IDs.
 */

    public static final int tv_delete_notification = 2131364880;

    public static final int tv_desc = 2131364881;

    public static final int tv_desc_booking_text = 2131364882;

    public static final int tv_desc_d = 2131364883;

    public static final int tv_desc_heading = 2131364884;

    public static final int tv_description = 2131364885;

    public static final int tv_description1 = 2131364886;

    public static final int tv_detail_btn = 2131364887;

    public static final int tv_details = 2131364888;

    public static final int tv_did_not_receive_msg = 2131364889;

    public static final int tv_diff_service_tax = 2131364890;

    public static final int tv_dirext_dependent = 2131364891;

    public static final int tv_discount_applied = 2131364892;

    public static final int tv_discount_offer = 2131364893;

    public static final int tv_discount_valid_date = 2131364894;

    public static final int tv_dob = 2131364895;

    public static final int tv_doc_include = 2131364896;

    public static final int tv_docs = 2131364897;

    public static final int tv_done_message = 2131364898;

    public static final int tv_download_cv = 2131364899;

    public static final int tv_due_amount = 2131364900;

    public static final int tv_due_amount_before_discount = 2131364901;

    public static final int tv_dummy_text = 2131364902;

    public static final int tv_e = 2131364903;

    public static final int tv_email_booking = 2131364904;

    public static final int tv_email_manager = 2131364905;

    public static final int tv_email_resort = 2131364906;

    public static final int tv_emergency_or_illness = 2131364907;

    public static final int tv_emi_waiver_text = 2131364908;

    public static final int tv_enter_otp = 2131364909;

    public static final int tv_error_message = 2131364910;

    public static final int tv_error_password = 2131364911;

    public static final int tv_events = 2131364912;

    public static final int tv_existing = 2131364913;

    public static final int tv_expand_details = 2131364914;

    public static final int tv_experiencezone_name = 2131364915;

    public static final int tv_expiring_date = 2131364916;

    public static final int tv_expiting_date_text = 2131364917;

    public static final int tv_explore_all = 2131364918;

    public static final int tv_facebook = 2131364919;

    public static final int tv_facing_issue = 2131364920;

    public static final int tv_faqs = 2131364921;

    public static final int tv_father = 2131364922;

    public static final int tv_fb_name = 2131364923;

    public static final int tv_feedback_status = 2131364924;

    public static final int tv_female = 2131364925;

    public static final int tv_female_user_count = 2131364926;

    public static final int tv_fingerpainting = 2131364927;

    public static final int tv_foodMenu = 2131364928;

    public static final int tv_food_text = 2131364929;

    public static final int tv_foreclosure = 2131364930;

    public static final int tv_foreclosure_discount = 2131364931;

    public static final int tv_foreclosure_discount_text = 2131364932;

    public static final int tv_gender = 2131364933;

    public static final int tv_gender_selected = 2131364934;

    public static final int tv_get_wait_listed = 2131364935;

    public static final int tv_gift = 2131364936;

    public static final int tv_google = 2131364937;

    public static final int tv_google_text = 2131364938;

    public static final int tv_great_deals = 2131364939;

    public static final int tv_group_adults = 2131364940;

    public static final int tv_group_adults_count = 2131364941;

    public static final int tv_group_kids_count = 2131364942;

    public static final int tv_groupkids = 2131364943;

    public static final int tv_gst_actual_amount = 2131364944;

    public static final int tv_guest = 2131364945;

    public static final int tv_guest_fee = 2131364946;

    public static final int tv_hapy = 2131364947;

    public static final int tv_header = 2131364948;

    public static final int tv_header_text = 2131364949;

    public static final int tv_header_text_past_un_expend = 2131364950;

    public static final int tv_heading_name = 2131364951;

    public static final int tv_heading_name_w = 2131364952;

    public static final int tv_hi = 2131364953;

    public static final int tv_hide_show = 2131364954;

    public static final int tv_history = 2131364955;

    public static final int tv_hold_date = 2131364956;

    public static final int tv_hold_date1 = 2131364957;

    public static final int tv_hold_date_for_cancel = 2131364958;

    public static final int tv_hold_date_for_cancel1 = 2131364959;

    public static final int tv_hold_state = 2131364960;

    public static final int tv_holidays_left = 2131364961;

    public static final int tv_htr_brand = 2131364962;

    public static final int tv_i_accept_one = 2131364963;

    public static final int tv_i_accept_two = 2131364964;

    public static final int tv_ief_fee = 2131364965;

    public static final int tv_ief_refund_description = 2131364966;

    public static final int tv_image_text = 2131364967;

    public static final int tv_image_text_d = 2131364968;

    public static final int tv_imp_point_include = 2131364969;

    public static final int tv_in_process = 2131364970;

    public static final int tv_infants = 2131364971;

    public static final int tv_infants_count = 2131364972;

    public static final int tv_info = 2131364973;

    public static final int tv_info3 = 2131364974;

    public static final int tv_infoBanner_discription = 2131364975;

    public static final int tv_infoBanner_message = 2131364976;

    public static final int tv_infoBanner_title = 2131364977;

    public static final int tv_info_days = 2131364978;

    public static final int tv_interest_benefit = 2131364979;

    public static final int tv_interest_benefit_text = 2131364980;

    public static final int tv_intrest_benifit = 2131364981;

    public static final int tv_intrested = 2131364982;

    public static final int tv_inventory_balance = 2131364983;

    public static final int tv_inventory_balance_value = 2131364984;

    public static final int tv_inventory_debited = 2131364985;

    public static final int tv_inventory_debited_value = 2131364986;

    public static final int tv_inventory_lost = 2131364987;

    public static final int tv_inventory_lost_value = 2131364988;

    public static final int tv_inventory_required = 2131364989;

    public static final int tv_inventory_required_value = 2131364990;

    public static final int tv_invoice_due_date_text = 2131364991;

    public static final int tv_item_name = 2131364992;

    public static final int tv_kid_count = 2131364993;

    public static final int tv_kids = 2131364994;

    public static final int tv_kids_count = 2131364995;

    public static final int tv_know_more = 2131364996;

    public static final int tv_l1 = 2131364997;

    public static final int tv_l11 = 2131364998;

    public static final int tv_late_fee = 2131364999;

    public static final int tv_likely = 2131365000;

    public static final int tv_login = 2131365001;

    public static final int tv_loginWith = 2131365002;

    public static final int tv_logout = 2131365003;

    public static final int tv_male = 2131365004;

    public static final int tv_male_user_count = 2131365005;

    public static final int tv_maritial_status = 2131365006;

    public static final int tv_meal_offer = 2131365007;

    public static final int tv_member = 2131365008;

    public static final int tv_member_hi = 2131365009;

    public static final int tv_member_id = 2131365010;

    public static final int tv_member_name = 2131365011;

    public static final int tv_membership = 2131365012;

    public static final int tv_membershipType = 2131365013;

    public static final int tv_membership_type = 2131365014;

    public static final int tv_membership_valid_date = 2131365015;

    public static final int tv_membership_valid_till_text = 2131365016;

    public static final int tv_memeber_text = 2131365017;

    public static final int tv_message = 2131365018;

    public static final int tv_mobile = 2131365019;

    public static final int tv_mobile_number = 2131365020;

    public static final int tv_modify_rule = 2131365021;

    public static final int tv_month = 2131365022;

    public static final int tv_mother = 2131365023;

    public static final int tv_move_to_alternate = 2131365024;

    public static final int tv_msg = 2131365025;

    public static final int tv_my_pics = 2131365026;

    public static final int tv_my_review = 2131365027;

    public static final int tv_name = 2131365028;

    public static final int tv_natural_calamity = 2131365029;

    public static final int tv_networkLatency = 2131365030;

    public static final int tv_new_accept__profile = 2131365031;

    public static final int tv_new_accept_letter = 2131365032;

    public static final int tv_new_member = 2131365033;

    public static final int tv_new_objection_letter = 2131365034;

    public static final int tv_new_profile = 2131365035;

    public static final int tv_next_15_days = 2131365036;

    public static final int tv_next_30_days = 2131365037;

    public static final int tv_next_60_days = 2131365038;

    public static final int tv_next_90_days = 2131365039;

    public static final int tv_next_available = 2131365040;

    public static final int tv_next_available_date = 2131365041;

    public static final int tv_next_month = 2131365042;

    public static final int tv_night = 2131365043;

    public static final int tv_no = 2131365044;

    public static final int tv_no_accept_letter = 2131365045;

    public static final int tv_no_activity = 2131365046;

    public static final int tv_no_asf = 2131365047;

    public static final int tv_no_future = 2131365048;

    public static final int tv_no_matching_results_found = 2131365049;

    public static final int tv_no_more = 2131365050;

    public static final int tv_no_objection_letter = 2131365051;

    public static final int tv_no_reviews = 2131365052;

    public static final int tv_no_six = 2131365053;

    public static final int tv_not_likely = 2131365054;

    public static final int tv_note = 2131365055;

    public static final int tv_note_message = 2131365056;

    public static final int tv_notification = 2131365057;

    public static final int tv_notification_count = 2131365058;

    public static final int tv_number = 2131365059;

    public static final int tv_occasion_text = 2131365060;

    public static final int tv_offer = 2131365061;

    public static final int tv_offer_adult_price = 2131365062;

    public static final int tv_offer_code = 2131365063;

    public static final int tv_offer_desc = 2131365064;

    public static final int tv_offer_desc_spo = 2131365065;

    public static final int tv_offer_description = 2131365066;

    public static final int tv_offer_details = 2131365067;

    public static final int tv_offer_discount = 2131365068;

    public static final int tv_offer_info = 2131365069;

    public static final int tv_offer_info1 = 2131365070;

    public static final int tv_offer_info1_spo = 2131365071;

    public static final int tv_offer_info2 = 2131365072;

    public static final int tv_offer_info2_spo = 2131365073;

    public static final int tv_offer_price = 2131365074;

    public static final int tv_offer_title = 2131365075;

    public static final int tv_only_submit_review = 2131365076;

    public static final int tv_only_upload = 2131365077;

    public static final int tv_open = 2131365078;

    public static final int tv_other = 2131365079;

    public static final int tv_others = 2131365080;

    public static final int tv_pan_card = 2131365081;

    public static final int tv_partialAmt = 2131365082;

    public static final int tv_password_label = 2131365083;

    public static final int tv_payableAtResortAmt = 2131365084;

    public static final int tv_payment = 2131365085;

    public static final int tv_payment_no = 2131365086;

    public static final int tv_pending_amount = 2131365087;

    public static final int tv_person = 2131365088;

    public static final int tv_person_age = 2131365089;

    public static final int tv_person_country = 2131365090;

    public static final int tv_person_name = 2131365091;

    public static final int tv_person_travelling = 2131365092;

    public static final int tv_person_travelling_selected = 2131365093;

    public static final int tv_personal_detail = 2131365094;

    public static final int tv_personal_details = 2131365095;

    public static final int tv_phone_manager = 2131365096;

    public static final int tv_phone_number_msg = 2131365097;

    public static final int tv_phone_resort = 2131365098;

    public static final int tv_photo = 2131365099;

    public static final int tv_place_count_sub_header = 2131365100;

    public static final int tv_place_name = 2131365101;

    public static final int tv_place_state = 2131365102;

    public static final int tv_place_sub_header = 2131365103;

    public static final int tv_please_note = 2131365104;

    public static final int tv_please_verify = 2131365105;

    public static final int tv_plus_gst = 2131365106;

    public static final int tv_plus_gst_dis = 2131365107;

    public static final int tv_plus_minus_late_fee = 2131365108;

    public static final int tv_point_static = 2131365109;

    public static final int tv_points = 2131365110;

    public static final int tv_points_earned_top = 2131365111;

    public static final int tv_points_first = 2131365112;

    public static final int tv_points_redeemed_top = 2131365113;

    public static final int tv_points_second = 2131365114;

    public static final int tv_points_special = 2131365115;

    public static final int tv_poweredBy = 2131365116;

    public static final int tv_pre_book_offer = 2131365117;

    public static final int tv_pre_month = 2131365118;

    public static final int tv_prebook_offer = 2131365119;

    public static final int tv_prebook_title = 2131365120;

    public static final int tv_prechein_thnk_message = 2131365121;

    public static final int tv_preebook_desc = 2131365122;

    public static final int tv_price_per_nyt = 2131365123;

    public static final int tv_price_tax_info = 2131365124;

    public static final int tv_processing = 2131365125;

    public static final int tv_product_name = 2131365126;

    public static final int tv_profession = 2131365127;

    public static final int tv_profession_status = 2131365128;

    public static final int tv_pull_to_refresh = 2131365129;

    public static final int tv_purple_points = 2131365130;

    public static final int tv_purple_services = 2131365131;

    public static final int tv_purple_text = 2131365132;

    public static final int tv_rating_scale = 2131365133;

    public static final int tv_readMoreLoyalty = 2131365134;

    public static final int tv_realization = 2131365135;

    public static final int tv_red_points = 2131365136;

    public static final int tv_red_text = 2131365137;

    public static final int tv_redeem_points = 2131365138;

    public static final int tv_redemption_history_period_top = 2131365139;

    public static final int tv_refer = 2131365140;

    public static final int tv_refer_points = 2131365141;

    public static final int tv_refer_score = 2131365142;

    public static final int tv_referral_status = 2131365143;

    public static final int tv_referred_on = 2131365144;

    public static final int tv_register = 2131365145;

    public static final int tv_relative = 2131365146;

    public static final int tv_relativeq = 2131365147;

    public static final int tv_remaining = 2131365148;

    public static final int tv_req_for = 2131365149;

    public static final int tv_request_description = 2131365150;

    public static final int tv_request_no = 2131365151;

    public static final int tv_request_service_ongoing = 2131365152;

    public static final int tv_request_submitted = 2131365153;

    public static final int tv_requested_feedback = 2131365154;

    public static final int tv_resend = 2131365155;

    public static final int tv_resend_code = 2131365156;

    public static final int tv_resolved = 2131365157;

    public static final int tv_resort_activities = 2131365158;

    public static final int tv_resort_city = 2131365159;

    public static final int tv_resort_city1 = 2131365160;

    public static final int tv_resort_date = 2131365161;

    public static final int tv_resort_desc = 2131365162;

    public static final int tv_resort_detail = 2131365163;

    public static final int tv_resort_location = 2131365164;

    public static final int tv_resort_name = 2131365165;

    public static final int tv_resort_state = 2131365166;

    public static final int tv_resort_type = 2131365167;

    public static final int tv_review = 2131365168;

    public static final int tv_reviews = 2131365169;

    public static final int tv_room_available = 2131365170;

    public static final int tv_room_name = 2131365171;

    public static final int tv_room_type = 2131365172;

    public static final int tv_room_type_desc = 2131365173;

    public static final int tv_room_type_text = 2131365174;

    public static final int tv_sailing_date = 2131365175;

    public static final int tv_search = 2131365176;

    public static final int tv_search_normal = 2131365177;

    public static final int tv_season_point_avail = 2131365178;

    public static final int tv_season_point_paid = 2131365179;

    public static final int tv_season_type = 2131365180;

    public static final int tv_send = 2131365181;

    public static final int tv_send_again = 2131365182;

    public static final int tv_sending_otp_code_msg = 2131365183;

    public static final int tv_service_location = 2131365184;

    public static final int tv_service_tax_arrears = 2131365185;

    public static final int tv_service_tax_arrears_text = 2131365186;

    public static final int tv_service_tax_arrers = 2131365187;

    public static final int tv_share_feedback = 2131365188;

    public static final int tv_show_earlier_transations = 2131365189;

    public static final int tv_sort_by = 2131365190;

    public static final int tv_source_status = 2131365191;

    public static final int tv_source_text = 2131365192;

    public static final int tv_special = 2131365193;

    public static final int tv_spinner_selected = 2131365194;

    public static final int tv_spinner_text = 2131365195;

    public static final int tv_split_booking = 2131365196;

    public static final int tv_split_checkout = 2131365197;

    public static final int tv_split_date_two = 2131365198;

    public static final int tv_split_date_two_day = 2131365199;

    public static final int tv_spouce = 2131365200;

    public static final int tv_start_earn_msg = 2131365201;

    public static final int tv_state = 2131365202;

    public static final int tv_status = 2131365203;

    public static final int tv_status_months = 2131365204;

    public static final int tv_status_selected = 2131365205;

    public static final int tv_status_year = 2131365206;

    public static final int tv_sub_header = 2131365207;

    public static final int tv_submit_review = 2131365208;

    public static final int tv_submitted_date = 2131365209;

    public static final int tv_suggesting_points = 2131365210;

    public static final int tv_suggesting_room = 2131365211;

    public static final int tv_suggesting_slid = 2131365212;

    public static final int tv_support_name = 2131365213;

    public static final int tv_support_title = 2131365214;

    public static final int tv_tab_name = 2131365215;

    public static final int tv_tag_amount = 2131365216;

    public static final int tv_tag_points_available = 2131365217;

    public static final int tv_tag_redeeemed_on = 2131365218;

    public static final int tv_tailor_made_recommendation = 2131365219;

    public static final int tv_term = 2131365220;

    public static final int tv_term_condition = 2131365221;

    public static final int tv_thnks_feedback = 2131365222;

    public static final int tv_tiltle_one = 2131365223;

    public static final int tv_tiltle_two = 2131365224;

    public static final int tv_time_duration = 2131365225;

    public static final int tv_timer = 2131365226;

    public static final int tv_title = 2131365227;

    public static final int tv_title1 = 2131365228;

    public static final int tv_tnc = 2131365229;

    public static final int tv_to = 2131365230;

    public static final int tv_toast = 2131365231;

    public static final int tv_total_offer = 2131365232;

    public static final int tv_total_visitors_cou = 2131365233;

    public static final int tv_transact_no_payment = 2131365234;

    public static final int tv_transaction_no = 2131365235;

    public static final int tv_transaction_type = 2131365236;

    public static final int tv_transactions = 2131365237;

    public static final int tv_transfer_of = 2131365238;

    public static final int tv_transport_text = 2131365239;

    public static final int tv_trouble_in_login = 2131365240;

    public static final int tv_twitter_text = 2131365241;

    public static final int tv_unsatisfied = 2131365242;

    public static final int tv_upcoming_holiday = 2131365243;

    public static final int tv_update_profile = 2131365244;

    public static final int tv_upload_accept__profile = 2131365245;

    public static final int tv_upload_moment = 2131365246;

    public static final int tv_upload_profile = 2131365247;

    public static final int tv_uploaded_doc_percent = 2131365248;

    public static final int tv_uploaded_doc_percent_back = 2131365249;

    public static final int tv_user1 = 2131365250;

    public static final int tv_user2 = 2131365251;

    public static final int tv_user_1 = 2131365252;

    public static final int tv_user_contract = 2131365253;

    public static final int tv_user_exp = 2131365254;

    public static final int tv_user_name = 2131365255;

    public static final int tv_user_name1 = 2131365256;

    public static final int tv_user_text_one = 2131365257;

    public static final int tv_user_text_three = 2131365258;

    public static final int tv_user_text_two = 2131365259;

    public static final int tv_utilised = 2131365260;

    public static final int tv_value = 2131365261;

    public static final int tv_viewDetails = 2131365262;

    public static final int tv_view_all_others = 2131365263;

    public static final int tv_view_all_service = 2131365264;

    public static final int tv_view_kit = 2131365265;

    public static final int tv_visitors = 2131365266;

    public static final int tv_visitors_count = 2131365267;

    public static final int tv_visitors_count_new = 2131365268;

    public static final int tv_visitors_new = 2131365269;

    public static final int tv_voucher_details = 2131365270;

    public static final int tv_voucher_label = 2131365271;

    public static final int tv_voucher_label1 = 2131365272;

    public static final int tv_voucher_label12 = 2131365273;

    public static final int tv_voucher_no = 2131365274;

    public static final int tv_voucher_no_waiting = 2131365275;

    public static final int tv_waiverAmount = 2131365276;

    public static final int tv_warning_message = 2131365277;

    public static final int tv_we_have_send = 2131365278;

    public static final int tv_welcome_back = 2131365279;

    public static final int tv_white_points = 2131365280;

    public static final int tv_white_text = 2131365281;

    public static final int tv_whts_app_off = 2131365282;

    public static final int tv_wishlist = 2131365283;

    public static final int tv_wsplit_voucher_label = 2131365284;

    public static final int tv_wsplit_voucher_no = 2131365285;

    public static final int tv_years_ownership = 2131365286;

    public static final int tv_yellow_unavailable = 2131365287;

    public static final int tv_yes = 2131365288;

    public static final int tv_you_can_contact = 2131365289;

    public static final int tv_you_can_t_modify = 2131365290;

    public static final int tv_your_personal_concierge = 2131365291;

    public static final int tv_zest_view = 2131365292;

    public static final int tvdaysprior1 = 2131365293;

    public static final int tvdaysprior2 = 2131365294;

    public static final int tvdaysprior3 = 2131365295;

    public static final int tvdob = 2131365296;

    public static final int tvesclate_date = 2131365297;

    public static final int tvserviceTaxAmt = 2131365298;

    public static final int tvtiltleHold = 2131365299;

    public static final int tvtotalPoints = 2131365300;

    public static final int tw__allow_btn = 2131365301;

    public static final int tw__app_image = 2131365302;

    public static final int tw__app_info_layout = 2131365303;

    public static final int tw__app_install_button = 2131365304;

    public static final int tw__app_name = 2131365305;

/**
 * Resource identifier constants for views: static integer ids for layouts, widgets and other
 * view elements.
 */
    public static final int tw__app_store_name = 2131365306;
    public static final int tw__aspect_ratio_media_container = 2131365307;
    public static final int tw__author_attribution = 2131365308;
    public static final int tw__author_avatar = 2131365309;
    public static final int tw__card_view = 2131365310;
    public static final int tw__char_count = 2131365311;
    public static final int tw__composer_close = 2131365312;
    public static final int tw__composer_header = 2131365313;
    public static final int tw__composer_profile_divider = 2131365314;
    public static final int tw__composer_scroll_view = 2131365315;
    public static final int tw__composer_toolbar = 2131365316;
    public static final int tw__composer_toolbar_divider = 2131365317;
    public static final int tw__composer_view = 2131365318;
    public static final int tw__current_time = 2131365319;
    public static final int tw__duration = 2131365320;
    public static final int tw__edit_tweet = 2131365321;
    public static final int tw__entity_index = 2131365322;
    public static final int tw__gif_badge = 2131365323;
    public static final int tw__not_now_btn = 2131365324;
    public static final int tw__post_tweet = 2131365325;
    public static final int tw__progress = 2131365326;
    public static final int tw__share_email_desc = 2131365327;
    public static final int tw__spinner = 2131365328;
    public static final int tw__state_control = 2131365329;
    public static final int tw__tweet_action_bar = 2131365330;
    public static final int tw__tweet_author_avatar = 2131365331;
    public static final int tw__tweet_author_full_name = 2131365332;
    public static final int tw__tweet_author_screen_name = 2131365333;
    public static final int tw__tweet_like_button = 2131365334;
    public static final int tw__tweet_media_badge = 2131365335;
    public static final int tw__tweet_retweeted_by = 2131365336;
    public static final int tw__tweet_share_button = 2131365337;
    public static final int tw__tweet_text = 2131365338;
    public static final int tw__tweet_timestamp = 2131365339;
    public static final int tw__twitter_logo = 2131365340;
    public static final int tw__video_duration = 2131365341;
    public static final int tw__view_pager = 2131365342;
    public static final int tw__web_view = 2131365343;
    public static final int twc_banner = 2131365344;
    public static final int twc_booking_container = 2131365345;
    public static final int twc_booking_detail_container = 2131365346;
    public static final int twc_know_more = 2131365347;
    public static final int twc_layout = 2131365348;
    public static final int tweet_media_view = 2131365349;
    public static final int twitter_login_button = 2131365350;
    public static final int txtExclusiveBenefit = 2131365351;
    public static final int txtExpireOn = 2131365352;
    public static final int txtLeadProcessCount = 2131365353;
    public static final int txtPontInProcess = 2131365354;
    public static final int txtSubTypeTitle = 2131365355;
    public static final int txtViewGender = 2131365356;
    public static final int txtwlcmLayout = 2131365357;
    public static final int txv_alert_message = 2131365358;
    public static final int txv_alert_title = 2131365359;
    public static final int u_can_transfer = 2131365360;
    public static final int ucrop = 2131365361;
    public static final int ucrop_frame = 2131365362;
    public static final int ucrop_photobox = 2131365363;
    public static final int unchecked = 2131365364;
    public static final int uniform = 2131365365;
    public static final int unknown = 2131365366;
    public static final int unlabeled = 2131365367;
    public static final int up = 2131365368;
    public static final int update = 2131365369;
    public static final int updated_date = 2131365370;
    public static final int upgrade_now_card = 2131365371;
    public static final int upi = 2131365372;
    public static final int upload_Id = 2131365373;
    public static final int upload_back = 2131365374;
    public static final int usage_report = 2131365375;
    public static final int useLogo = 2131365376;
    public static final int userAltMobileRestriction = 2131365377;
    public static final int userMobileRestriction = 2131365378;
    public static final int user_consent_description = 2131365379;
    public static final int user_consent_title = 2131365380;
    public static final int user_pool_sign_in_view_id = 2131365381;
    public static final int version_alert_desc = 2131365382;
    public static final int version_alert_icon = 2131365383;
    public static final int version_alert_title = 2131365384;
    public static final int version_name = 2131365385;
    public static final int vertical = 2131365386;
    public static final int verticalSeekBar = 2131365387;
    public static final int vertical_only = 2131365388;
    public static final int video = 2131365389;
    public static final int video_control_view = 2131365390;
    public static final int video_frame = 2131365391;
    public static final int video_progress_view = 2131365392;
    public static final int video_view = 2131365393;
    public static final int view = 2131365394;
    public static final int view1 = 2131365395;
    public static final int view10 = 2131365396;
    public static final int view100Percent = 2131365397;
    public static final int view11 = 2131365398;
    public static final int view12 = 2131365399;
    public static final int view13 = 2131365400;
    public static final int view14 = 2131365401;
    public static final int view2 = 2131365402;
    public static final int view3 = 2131365403;
    public static final int view4 = 2131365404;
    public static final int view5 = 2131365405;
    public static final int view6 = 2131365406;
    public static final int view7 = 2131365407;
    public static final int view8 = 2131365408;
    public static final int view9 = 2131365409;
    public static final int viewAddress = 2131365410;
    public static final int viewAdult = 2131365411;
    public static final int viewAutoDebitStart = 2131365412;
    public static final int viewBlocked = 2131365413;
    public static final int viewButtons = 2131365414;
    public static final int viewCancelation = 2131365415;
    public static final int viewCancelationLine2 = 2131365416;
    public static final int viewCircuitDates = 2131365417;
    public static final int viewCircuitDestination = 2131365418;
    public static final int viewContract1 = 2131365419;
    public static final int viewContract2 = 2131365420;
    public static final int viewDateOfIssue = 2131365421;
    public static final int viewDateSeprate = 2131365422;
    public static final int viewDates = 2131365423;
    public static final int viewDestination = 2131365424;
    public static final int viewEmployedInIndia = 2131365425;
    public static final int viewExpire = 2131365426;
    public static final int viewGrayShade = 2131365427;
    public static final int viewGstDiscointLine = 2131365428;
    public static final int viewGstLine = 2131365429;
    public static final int viewHouseRules = 2131365430;
    public static final int viewInvoice = 2131365431;
    public static final int viewLine = 2131365432;
    public static final int viewLine2 = 2131365433;
    public static final int viewLineAge = 2131365434;
    public static final int viewLineAgeName = 2131365435;
    public static final int viewLineDownload = 2131365436;
    public static final int viewLineEmail = 2131365437;
    public static final int viewLineFullName = 2131365438;
    public static final int viewLineIdType = 2131365439;
    public static final int viewLineIdType_back = 2131365440;
    public static final int viewLineMobile = 2131365441;
    public static final int viewLineNationality = 2131365442;
    public static final int viewLineReferralPoint = 2131365443;
    public static final int viewLineTravellingHorizontal = 2131365444;
    public static final int viewLineTravellingVert = 2131365445;
    public static final int viewLinedType = 2131365446;
    public static final int viewOfferLine = 2131365447;
    public static final int viewPageImage = 2131365448;
    public static final int viewPager = 2131365449;
    public static final int viewPager2 = 2131365450;
    public static final int viewPagerExclusiveBenefits = 2131365451;
    public static final int viewPagerPlanName = 2131365452;
    public static final int viewPaidOnAsf = 2131365453;
    public static final int viewPassport = 2131365454;
    public static final int viewPhone = 2131365455;
    public static final int viewPlaceOfIssue = 2131365456;
    public static final int viewPlanAdaptePurpleIv = 2131365457;
    public static final int viewPlanAdapterBlueIv = 2131365458;
    public static final int viewPlanAdapterRedIv = 2131365459;
    public static final int viewPlanAdapterWhiteIv = 2131365460;
    public static final int viewPlanTextTv = 2131365461;
    public static final int viewPlanToolbar = 2131365462;
    public static final int viewSpace = 2131365463;
    public static final int viewTerms = 2131365464;
    public static final int viewTitle = 2131365465;
    public static final int viewTop = 2131365466;
    public static final int viewVisaExpiry = 2131365467;
    public static final int viewVisaNumber = 2131365468;
    public static final int viewZeroPercent = 2131365469;
    public static final int view_above_selected_activity = 2131365470;
    public static final int view_add_person_seprate = 2131365471;
    public static final int view_adult = 2131365472;
    public static final int view_below = 2131365473;
    public static final int view_black = 2131365474;
    public static final int view_black_new = 2131365475;
    public static final int view_bottom = 2131365476;
    public static final int view_bottom_line = 2131365477;
    public static final int view_bottom_line_first = 2131365478;
    public static final int view_bottom_line_five = 2131365479;
    public static final int view_bottom_line_fourth = 2131365480;
    public static final int view_bottom_line_second = 2131365481;
    public static final int view_bottom_line_third = 2131365482;
    public static final int view_center = 2131365483;
    public static final int view_check = 2131365484;
    public static final int view_click = 2131365485;
    public static final int view_contract = 2131365486;
    public static final int view_country = 2131365487;
    public static final int view_details = 2131365488;
    public static final int view_div = 2131365489;
    public static final int view_divider = 2131365490;
    public static final int view_emeregency = 2131365491;
    public static final int view_extra = 2131365492;
    public static final int view_fb = 2131365493;
    public static final int view_flipper = 2131365494;
    public static final int view_google = 2131365495;
    public static final int view_horizontal_one = 2131365496;
    public static final int view_item_separator = 2131365497;
    public static final int view_late_fee = 2131365498;
    public static final int view_line = 2131365499;
    public static final int view_middle = 2131365500;
    public static final int view_natul = 2131365501;
    public static final int view_natural = 2131365502;
    public static final int view_new = 2131365503;
    public static final int view_new_objection = 2131365504;
    public static final int view_no_accept = 2131365505;
    public static final int view_no_accept_new = 2131365506;
    public static final int view_no_objection = 2131365507;
    public static final int view_offer = 2131365508;
    public static final int view_offer_line = 2131365509;
    public static final int view_offer_spo = 2131365510;
    public static final int view_offset_helper = 2131365511;
    public static final int view_one = 2131365512;
    public static final int view_other = 2131365513;
    public static final int view_overlay = 2131365514;
    public static final int view_pager = 2131365515;
    public static final int view_parent = 2131365516;
    public static final int view_resort_city = 2131365517;
    public static final int view_resort_type = 2131365518;
    public static final int view_review = 2131365519;
    public static final int view_roomno = 2131365520;
    public static final int view_root = 2131365521;
    public static final int view_shadow = 2131365522;
    public static final int view_status_line = 2131365523;
    public static final int view_tag_instance_handle = 2131365524;
    public static final int view_tag_native_id = 2131365525;
    public static final int view_top = 2131365526;
    public static final int view_transition = 2131365527;
    public static final int view_tree_lifecycle_owner = 2131365528;
    public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365529;
    public static final int view_tree_saved_state_registry_owner = 2131365530;
    public static final int view_tree_view_model_store_owner = 2131365531;
    public static final int view_twitter = 2131365532;
    public static final int view_two = 2131365533;
    public static final int view_underline = 2131365534;
    public static final int view_underline2 = 2131365535;
    public static final int view_vertical_line = 2131365536;
    public static final int view_waitlist = 2131365537;
    public static final int view_white = 2131365538;
    public static final int view_white2 = 2131365539;
    public static final int view_yellow_line = 2131365540;
    public static final int visible = 2131365541;
    public static final int visible_removing_fragment_view_tag = 2131365542;
    public static final int voucherCodeEt = 2131365543;
    public static final int voucherCongratsTickIv = 2131365544;
    public static final int voucherCongratsTv1 = 2131365545;
    public static final int voucherCongratsTv2 = 2131365546;
    public static final int voucherCouponInfoTv1 = 2131365547;
    public static final int voucherCouponInfoTv2 = 2131365548;
    public static final int voucherFormAnniversaryEt = 2131365549;
    public static final int voucherFormBuildingEt = 2131365550;
    public static final int voucherFormCarCountSpinner = 2131365551;
    public static final int voucherFormCarMake2Spinner = 2131365552;
    public static final int voucherFormCarMakeSpinner = 2131365553;
    public static final int voucherFormCarModel2Et = 2131365554;
    public static final int voucherFormCarModel2Spinner = 2131365555;
    public static final int voucherFormCarModelEt = 2131365556;
    public static final int voucherFormCarModelSpinner = 2131365557;
    public static final int voucherFormCityEt = 2131365558;
    public static final int voucherFormCitySpinner = 2131365559;
    public static final int voucherFormCountEt = 2131365560;
    public static final int voucherFormCountryEt = 2131365561;
    public static final int voucherFormDesignationEt = 2131365562;
    public static final int voucherFormDesignationSpinner = 2131365563;
    public static final int voucherFormDobEt = 2131365564;
    public static final int voucherFormEmailEt = 2131365565;
    public static final int voucherFormEnterDetailTv1 = 2131365566;
    public static final int voucherFormEnterDetailTv2 = 2131365567;
    public static final int voucherFormEnterDetailTv3 = 2131365568;
    public static final int voucherFormEnterDetailTv4 = 2131365569;
    public static final int voucherFormFullNameEt = 2131365570;
    public static final int voucherFormIncomeEt = 2131365571;
    public static final int voucherFormIncomeSpinner = 2131365572;
    public static final int voucherFormKidsCountEt = 2131365573;
    public static final int voucherFormKidsCountSpinner = 2131365574;
    public static final int voucherFormLandlineEt = 2131365575;
    public static final int voucherFormLocalityEt = 2131365576;
    public static final int voucherFormMake2Et = 2131365577;
    public static final int voucherFormMakeEt = 2131365578;
    public static final int voucherFormMobileEt = 2131365579;
    public static final int voucherFormOccupationEt = 2131365580;
    public static final int voucherFormOccupationSpinner = 2131365581;
    public static final int voucherFormOrganizationEt = 2131365582;
    public static final int voucherFormPinCodeEt = 2131365583;
    public static final int voucherFormRl1 = 2131365584;
    public static final int voucherFormRl2 = 2131365585;
    public static final int voucherFormRl3 = 2131365586;
    public static final int voucherFormRl4 = 2131365587;
    public static final int voucherFormRl5 = 2131365588;
    public static final int voucherFormRootView = 2131365589;
    public static final int voucherFormSalutationEt = 2131365590;
    public static final int voucherFormSalutationSpinner = 2131365591;
    public static final int voucherFormSpouseAgeEt = 2131365592;
    public static final int voucherFormSpouseDesignationEt = 2131365593;
    public static final int voucherFormSpouseDesignationSpinner = 2131365594;
    public static final int voucherFormSpouseMailEt = 2131365595;
    public static final int voucherFormSpouseMobileEt = 2131365596;
    public static final int voucherFormSpouseNameEt = 2131365597;
    public static final int voucherFormSpouseOccupationEt = 2131365598;
    public static final int voucherFormSpouseOccupationSpinner = 2131365599;
    public static final int voucherFormSpouseOrganizationEt = 2131365600;
    public static final int voucherFormStateEt = 2131365601;
    public static final int voucherFormStreetEt = 2131365602;
    public static final int voucherInfoIv = 2131365603;
    public static final int voucherRl1 = 2131365604;
    public static final int voucherRl2 = 2131365605;
    public static final int voucherSubmitBtn = 2131365606;
    public static final int voucherToolbarRl = 2131365607;
    public static final int voucherTv1 = 2131365608;
    public static final int voucherTv2 = 2131365609;
    public static final int wait_booking_date_tv = 2131365610;
    public static final int waitlist_booking_card = 2131365611;
    public static final int waitlist_container = 2131365612;
    public static final int waitlist_for_book_tv = 2131365613;
    public static final int waitlist_for_tv = 2131365614;
    public static final int waitlist_tv = 2131365615;
    public static final int webView = 2131365616;
    public static final int webViewContainer = 2131365617;
    public static final int webViewReadMore = 2131365618;
    public static final int webview = 2131365619;
    public static final int west = 2131365620;
    public static final int white_view = 2131365621;
    public static final int white_view2 = 2131365622;
    public static final int wide = 2131365623;
    public static final int width = 2131365624;
    public static final int withText = 2131365625;
    public static final int withinBounds = 2131365626;
    public static final int wow_date = 2131365627;
    public static final int wrap = 2131365628;
    public static final int wrap_content = 2131365629;
    public static final int wrap_content_constrained = 2131365630;
    public static final int wrap_reverse = 2131365631;
    public static final int wrapper_controls = 2131365632;
    public static final int wrapper_reset_rotate = 2131365633;
    public static final int wrapper_rotate_by_angle = 2131365634;
    public static final int wrapper_states = 2131365635;
    public static final int x_left = 2131365636;
    public static final int x_right = 2131365637;
    public static final int zero_corner_chip = 2131365638;
    public static final int zestCodeEt = 2131365639;
    public static final int zest_SubmitBtn = 2131365640;

}
