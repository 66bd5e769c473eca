/*
 * Gathers the string keys and values used to pass page parameters and tracking data to Flutter
 * pages. EshareFlutterBoostActivity reads several of them from the url_param map.
 */
package com.telnenor.eshare.flutter;

public class EshareFlutterConstant {
    /**
     * The key for the page identifier, which the activity also uses as its tracked page name.
     */
    public static final String BIZ_ID = "bizId";
    public static final String BUNDLE_ID = "bundleId";
    public static final String PAGE_CLASSNAME = "pageClassName";
    /**
     * The intent extra under which a Serializable Map of the other parameters is stored.
     */
    public static final String URL_PARAM = "url_param";
    public static final String ORIGIN_URL = "origin_url";
    public static final String CONTAINER_TYPE = "containerType";
    public static final String CONTENT_TYPE = "contentType";
    public static final String TAB_TYPE = "tabType";
    public static final String EXTEND_PARAMS = "extend_params";
    public static final String SHARE_SOURCE_INFO = "share_source_info";
    public static final String COMMON_SYNTAX_PAGE = "common_syntax_page";
    public static final String PATH_SEARCH = "search_result";
    public static final String PATH_SEARCH_NEW = "searchresult_new";
    /**
     * A bizId equal to this gets a fixed page name and spm-cnt in the activity.
     */
    public static final String PATH_WITHDRAWAL = "withDraw";
    public static final String SPM = "spm";
    public static final String SPM_PRE = "spm-pre";
    public static final String SPM_URL = "spm-url";
    /**
     * The key for the tracking value reported when the page disappears.
     */
    public static final String SPM_CNT = "spm-cnt";
    public static final String SCM = "scm";
    public static final String SEARCH_TYPE = "searchType";
    public static final String ARGS_FROM_PAGE = "from_page";
    public static final String ARGS_PAGE_GOODS_TITLE = "goods_title";
    public static final String ARGS_PAGE_HOME_SEARCH = "home_search";
    public static final String ARGS_PERSONAL_RECOMMEND_OPEN = "personal_recommend_open";
    public static final String ARGS_SEARCH_HINT = "search_hint";
    public static final String ARGS_SEARCH_KEYWORD = "search_keyword";
    public static final String ARGS_SEARCH_SMART_KEYWORD = "search_smart_keyword";
    public static final String ARGS_SEARCH_TAB = "tab";
    public static final String ARGS_PAGE_SEARCH_INPUT = "search_input";
    public static final String SHARE_SYNTAX_WRAPPER_PAGE = "ShareSyntaxWrapperPage";
    public static final String SEARCH_SYNTAX_WRAPPER_PAGE = "NewSearchResultWrapperPage";
    public static final String BUCKET = "bucket";
    public static final String USE_COMMON_SYNTAX = "use_common_syntax";

    /**
     * The key read as the text "true" to make status bar text dark after resume.
     */
    public static final String BRIGHTNESS_LIGHT = "brightness_light";
    /**
     * The key read as the text "true" or anything else; anything other than "true" turns off the
     * finish animation.
     */
    public static final String ANIMATED = "animated";
}
