/*
 * Turns app moments such as sign-in steps, upgrade and offer taps, imports, sharing and reader
 * actions into analytics calls on AnalyticsHelper, along with a few updates to the user id and
 * header properties. Most public methods pick one event name and call sendEvent, or build a small
 * String-keyed HashMap and call sendEventWithParams. Private helpers such as sendValueEvent,
 * sendLabelEvent and sendKeyValueEvent let several public methods share one event name and differ
 * only in a parameter value. User id and header maps go to AnalyticsHelper's setters through
 * sendLog, sendMapEvent and sendTripleEvent rather than being sent as events, while clearUserId
 * calls AppLog directly. The only mutable state is the per-instance eventSent flag read by
 * sendEventOnce, and sendEventWithValue also calls ReviewHelper after each send.
 */
package com.dormenix.utilities;

import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.dormenix.common.WebViewJavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Apart from the eventSent flag, methods hold no state of their own. Each call either returns
 * early (only sendOptionalEvent and a repeated sendEventOnce do) or forwards immediately to
 * AnalyticsHelper, AppLog, ReviewHelper or CrashConfig, so no method here depends on another
 * having been called first.
 */
public class EventTracker {

    /**
     * Each constant is computed once, during class initialization, by one of two helpers that
     * alternate line by line. An exception thrown by either helper here would surface as an
     * ExceptionInInitializerError the first time EventTracker is touched, before getInstance can
     * return.
     */
    private static final String eventConstant01 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant02 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant03 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant04 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant05 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant06 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant07 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant08 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant09 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant10 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant11 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant12 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant13 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant14 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant15 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant16 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant17 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant18 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant19 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant20 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant21 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant22 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant23 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant24 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant25 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant26 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant27 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant28 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant29 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant30 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant31 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant32 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant33 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant34 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant35 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant36 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant37 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant38 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant39 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant40 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant41 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant42 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant43 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant44 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant45 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant46 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant47 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant48 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant49 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant50 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant51 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant52 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant53 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant54 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant55 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant56 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant57 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant58 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant59 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant60 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant61 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant62 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant63 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant64 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant65 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant66 = WebViewJavascriptInterface.decode("");
    private static final String eventConstant67 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant68 =  WebViewJavascriptInterface.decode("");
    private static final String eventConstant69 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant70 =  WebViewJavascriptInterface.decode("");
    private static final String eventConstant71 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant72 =  WebViewJavascriptInterface.decode("");
    private static final String eventConstant73 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant74 =  WebViewJavascriptInterface.decode("");
    private static final String eventConstant75 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant76 =  WebViewJavascriptInterface.decode("");
    private static final String eventConstant77 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant78 =  WebViewJavascriptInterface.decode("");
    private static final String eventConstant79 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant80 =  WebViewJavascriptInterface.decode("");
    private static final String eventConstant81 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant82 =  WebViewJavascriptInterface.decode("");
    private static final String eventConstant83 =  NodeStringDecoder.decodeString("");
    private static final String eventConstant84 =  WebViewJavascriptInterface.decode("");

    /**
     * The constructor is package-private, so code outside com.dormenix.utilities can't build its
     * own tracker and must go through getInstance. Any EventTracker built here carries its own
     * eventSent flag.
     */
    EventTracker() {}

    /**
     * Returns the object held in InstanceHolder.INSTANCE without creating anything itself. Callers
     * that always go through this method share one eventSent flag, so sendEventOnce fires at most
     * once across them.
     */
    public static EventTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Forwards the value unchanged to AnalyticsHelper.setUserId. setUserId below is a thin alias
     * for this method, so both paths reach the same setter. The value is not checked for null or
     * emptiness here.
     */
    public void sendLog(String value)
    {
        AnalyticsHelper.setUserId(value);
    }

    /**
     * Normalizes all three arguments so that AnalyticsHelper.setHeaderInfo never receives a null
     * from this method. For example, the call (null, "s1", null) becomes ("", "s1", "") before it
     * is forwarded. Non-null values, including empty ones, pass through untouched.
     */
    public void sendTripleEvent(String name, String pageSession, String pageName){
        if (name == null) {
            name = "";
        }
        if (pageSession == null) {
            pageSession = "";
        }
        if (pageName == null) {
            pageName = "";
        }
        AnalyticsHelper.setHeaderInfo(name, pageSession, pageName);
    }

    /**
     * Hands the caller's map object straight to AnalyticsHelper.setHeaderMap. This method makes no
     * copy and does no null check, so whatever the caller put in the map is what the setter
     * receives.
     */
    public void sendMapEvent(HashMap<String,Object> map){
        AnalyticsHelper.setHeaderMap(map);
    }

    /**
     * Despite the event-style name, this method sends no event. It builds a one-entry map keyed by
     * a decoder result and passes it to AnalyticsHelper.setHeaderMap, the same setter used by
     * sendMapEvent.
     */
    public void sendEvent01(String value)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), value);

        if (!TextUtils.isEmpty("")) {
            parameters.put(WebViewJavascriptInterface.decode(""), "");
        }
        AnalyticsHelper.setHeaderMap(parameters);
    }

    /**
     * Passing a null label means sendEventWithValue adds only the event entry to the map. It then
     * still sends and still calls ReviewHelper.markReviewPrompted.
     */
    public void sendEvent02() {
        sendEventWithValue(NodeStringDecoder.decodeString(""), null);
    }

    /**
     * The value becomes the label in sendEventWithValue. If StringHelper.isNullOrEmptyLength
     * reports it, the label entry is left out and the event is sent with only the event entry.
     */
    public void sendEvent03(String value) {
        sendEventWithValue(WebViewJavascriptInterface.decode(""), value);
    }

    /**
     * Same path as sendEvent02, with a different event entry and no label.
     */
    public void sendEvent04() {
        sendEventWithValue(NodeStringDecoder.decodeString(""), null);
    }

    /**
     * Chooses one of two decoder results based on isOn and stores it under a single key. So the
     * event name stays fixed and only the parameter value tells the two states apart.
     */
    public void sendSwitchEvent(boolean isOn)
    {
        Map<String, Object> parameters = new HashMap<>();
        String state = isOn ? WebViewJavascriptInterface.decode("") : NodeStringDecoder.decodeString("");
        parameters.put(WebViewJavascriptInterface.decode(""), state);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    /**
     * Wraps the caller's value, which may be null because HashMap accepts null values, in a
     * one-entry map and sends it under a fixed event name.
     */
    public void sendSingleValueEvent(String value)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), value);
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    /**
     * Like most zero-argument sendEventNN methods below, this sends one named event with no
     * parameters, through sendEvent to AnalyticsHelper.trackEvent.
     */
    public void sendEvent05()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent06()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    /**
     * Goes through sendValueEvent. The decoder result here becomes a parameter value, not the
     * event name, so sendEvent07, sendEvent08 and sendEvent09 all share one event name.
     */
    public void sendEvent07()
    {
        sendValueEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent08()
    {
        sendValueEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent09()
    {
        sendValueEvent(NodeStringDecoder.decodeString(""));
    }

    /**
     * Goes through sendKeyValueEvent. The first argument names what is being reported, and the
     * caller's value travels alongside it in the same map.
     */
    public void sendEvent10(String value) {
        sendKeyValueEvent(WebViewJavascriptInterface.decode(""),
                          value);
    }

    /**
     * Despite the parameter name, eventName is stored as a map value. The event actually sent is
     * the fixed name chosen inside this helper, so callers differ only by that one parameter.
     */
    private void sendValueEvent(String eventName)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""),eventName);
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    public void sendEvent11(String value)
    {
        sendKeyValueEvent(NodeStringDecoder.decodeString(""), value);
    }

    public void sendEvent12(String value)
    {
        sendKeyValueEvent(NodeStringDecoder.decodeString(""), value);
    }

    /**
     * Produces a two-entry map. The key argument is stored as a value under one fixed key, and the
     * value argument is stored under a second fixed key. Both entries are put even when value is
     * null.
     */
    private void sendKeyValueEvent(String key, String value)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), key);
        parameters.put(WebViewJavascriptInterface.decode(""), value);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    /**
     * sendEvent13 to sendEvent16 differ only in the string passed to sendStringEvent, so they all
     * end up as the same event with a different parameter.
     */
    public void sendEvent13()
    {
        sendStringEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent14()
    {
        sendStringEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent15()
    {
        sendStringEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent16()
    {
        sendStringEvent(WebViewJavascriptInterface.decode(""));
    }

    /**
     * Same shape as sendValueEvent: a one-entry map whose value is the message, sent under a fixed
     * event name that belongs to this helper.
     */
    private void sendStringEvent(String message)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), message);
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    /**
     * sendEvent17 to sendEvent20 share sendTextEvent, so only the parameter value distinguishes
     * them.
     */
    public void sendEvent17()
    {
        sendTextEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent18()
    {
        sendTextEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent19()
    {
        sendTextEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent20()
    {
        sendTextEvent(NodeStringDecoder.decodeString(""));
    }

    /**
     * One-entry map holding messageText, sent under this helper's own fixed event name.
     */
    private void sendTextEvent(String messageText)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), messageText);
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    public void sendEvent21() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent22() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    /**
     * The caller's string is sent as-is as the single parameter, with no empty or null check.
     */
    public void sendEvent23(String reviewPromptVersionV3ChaptersShown) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), reviewPromptVersionV3ChaptersShown);
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    /**
     * sendEvent24 and sendEvent25 share sendNamedEvent and differ only in the value passed to it.
     */
    public void sendEvent24() {
        sendNamedEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent25() {
        sendNamedEvent(NodeStringDecoder.decodeString(""));
    }

    /**
     * customEventName becomes a parameter value, not the event name. The event name sent is fixed
     * inside this helper.
     */
    private void sendNamedEvent(String customEventName) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), customEventName);
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    /**
     * Unlike sendLog, which sets the id through AnalyticsHelper, this clears it by calling
     * AppLog.setUserUniqueID with null directly. onSignedOut relies on this method.
     */
    public void clearUserId()
    {
        AppLog.setUserUniqueID(null);
    }

    public void sendEvent26()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent27()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent28()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent29()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent30()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent31()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent32()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    /**
     * Takes no argument. The single parameter's key and value both come from decoder calls, so
     * each call sends the same map.
     */
    public void sendEvent33()
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""),
                       NodeStringDecoder.decodeString(""));
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    /**
     * Same fixed shape as sendEvent33, with its own key, value and event name.
     */
    public void sendEvent34()
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""),
                       NodeStringDecoder.decodeString(""));
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    public void sendEvent35()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent36()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent37()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent38()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent39()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent40()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent41()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent42()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent43()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent44()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }


    /**
     * Still sends its event normally. The annotation only makes the compiler warn callers who use
     * it.
     */
    @Deprecated
    public void sendEvent45()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    /**
     * Sends msbMessage as the only parameter, unchanged, including when it is null.
     */
    public void sendEvent46(String msbMessage)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), msbMessage);
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    /**
     * sendEvent47 to sendEvent50 all go through sendReverseKeyEvent, so they share one event name.
     */
    public void sendEvent47()
    {
        sendReverseKeyEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent48()
    {
        sendReverseKeyEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent49()
    {
        sendReverseKeyEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent50()
    {
        sendReverseKeyEvent(NodeStringDecoder.decodeString(""));
    }


    /**
     * Same one-entry shape as the other helpers, but here the key comes from
     * WebViewJavascriptInterface.decode and the event name from NodeStringDecoder.decodeString.
     * Keep that pairing when adding callers.
     */
    private void sendReverseKeyEvent(String event_name)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), event_name);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    public void sendEvent51()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    // Only the first call on this instance sends the event.
    public void sendEventOnce()
    {
        // Reads the flag before doing anything, so every call after the first returns immediately
        // without touching AnalyticsHelper.
        if (eventSent)
            return;
        // The flag is set before the send. If sendEvent throws, the flag is already true, so later
        // calls won't try again.
        eventSent = true;
        sendEvent(WebViewJavascriptInterface.decode(""));
    }
    /**
     * Instance state, not static. It starts false and, within this class, only ever changes to
     * true; reset does not clear it.
     */
    private boolean eventSent = false;


    /**
     * sendEvent52 to sendEvent59 differ only in the label passed to sendLabelEvent.
     */
    public void sendEvent52()
    {
        sendLabelEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent53()
    {
        sendLabelEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent54()
    {
        sendLabelEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent55()
    {
        sendLabelEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent56()
    {
        sendLabelEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent57()
    {
        sendLabelEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent58()
    {
        sendLabelEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent59()
    {
        sendLabelEvent(WebViewJavascriptInterface.decode(""));
    }

    /**
     * Stores label as the only parameter and sends it under this helper's fixed event name, which
     * all eight sendEvent52–59 callers share.
     */
    private void sendLabelEvent(String label)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), label);

        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    public void sendEvent60()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent61()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    /**
     * Both strings are put even when null, so the event always carries two entries, possibly with
     * null values.
     */
    public void sendEvent62(String localizedError, String description)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), localizedError);
        parameters.put(WebViewJavascriptInterface.decode(""), description);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    /**
     * rawCode is forwarded unparsed as the single parameter value.
     */
    public void sendEvent63(String rawCode)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), rawCode);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    public void sendEvent64()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent65()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent66()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent67()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent68()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent69()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent70()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent71()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent72()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    /**
     * Unlike the other two-value methods, this one sends nothing unless goal has content. rating
     * has no such check.
     */
    public void sendOptionalEvent(String goal, String rating)
    {
        // TextUtils.isEmpty is true for both null and length zero. For example, ("", "5") and
        // (null, "5") send nothing, while ("g", null) sends a map whose rating entry is null.
        if (TextUtils.isEmpty(goal)) return;
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), goal);
        parameters.put(NodeStringDecoder.decodeString(""), rating);

        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    public void sendEvent74()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent75()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent76()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    /**
     * Despite its distinct name, this works like the numbered zero-argument methods: one event, no
     * parameters.
     */
    public void sendSimpleEvent()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent77()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent78()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    /**
     * The parameter value is one of two decoder results chosen by isUnblocked, rather than the
     * boolean itself. So the parameter is a string, not a Boolean.
     */
    public void sendFlagEvent(boolean isUnblocked)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""),
                       isUnblocked ? NodeStringDecoder.decodeString("") : WebViewJavascriptInterface.decode(""));
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    public void sendEvent79()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    /**
     * Same pattern as sendFlagEvent: the boolean picks between two string values, and the key and
     * event name differ from that method.
     */
    public void sendToggleEvent(boolean isEnabled)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""),
                       isEnabled ? WebViewJavascriptInterface.decode("") :  NodeStringDecoder.decodeString(""));
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    public void sendEvent80()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent81()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent82()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent83()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent84()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    /**
     * The float is autoboxed to a Float when put in the map. For example, 0.75f is sent as the
     * Float 0.75, not as a string.
     */
    public void sendFloatEvent(float floatValue)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), floatValue);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    /**
     * Same shape as sendFloatEvent, with a different key and event name. ratio is boxed to a Float
     * and is not range-checked here.
     */
    public void sendRatioEvent(float ratio)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), ratio);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    public void sendEvent85()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent86()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent87()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    /**
     * The dialog value is sent unchanged as the only parameter.
     */
    public void sendEvent88(String dialogGoalValue)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), dialogGoalValue);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    /**
     * messageId is sent unchanged as the only parameter.
     */
    public void sendEvent89(String messageId)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), messageId);
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    /**
     * The parameter value is read from AppPrefs.loadBooleanFalse() at the moment of the call. Each
     * send therefore reflects whatever that method returns then, not a cached value.
     */
    public void sendEvent90()
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), AppPrefs.loadBooleanFalse());
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    /**
     * Sends both ids together so they land in one event. Nulls are kept as null values.
     */
    public void sendEvent91(String installId, String fcmToken)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), installId);
        parameters.put(NodeStringDecoder.decodeString(""), fcmToken);
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    /**
     * Takes the same two arguments as sendEvent91, but the keys come from the opposite decoders
     * and the event name differs, so the two methods report separate events.
     */
    public void sendEvent92(String installId, String fcmToken)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), installId);
        parameters.put(WebViewJavascriptInterface.decode(""), fcmToken);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    /**
     * Two-entry map holding error and invalid, each sent as given.
     */
    public void sendEvent93(String error, String invalid)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), error);
        parameters.put(NodeStringDecoder.decodeString(""), invalid);
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    /**
     * Sends three entries. The third is read from AppPrefs.loadBooleanFalse() at call time, as in
     * sendEvent90.
     */
    public void sendEvent94(String error, String uUID)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), error);
        parameters.put(NodeStringDecoder.decodeString(""), uUID);
        parameters.put(WebViewJavascriptInterface.decode(""), AppPrefs.loadBooleanFalse());

        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    /**
     * seenInterval is passed as a string and is not parsed or validated.
     */
    public void sendEvent95(String seenInterval)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), seenInterval);
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);

    }

    /**
     * subjectId is sent unchanged as the only parameter.
     */
    public void sendEvent96(String subjectId)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), subjectId);
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
    }

    /**
     * deviceID is sent unchanged as the only parameter.
     */
    public void sendEvent97(String deviceID)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), deviceID);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    public void sendEvent98()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void sendEvent99()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    /**
     * The token is sent as the only parameter value, with no empty or null check.
     */
    public void sendEvent100(String fCMNotificationsToken)
    {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), fCMNotificationsToken);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    public void sendEvent101()
    {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void sendEvent102()
    {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    // Sign-in and account
    public void trackPageShown() {
        // Each method in this group sends one named event with no parameters through sendEvent.
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackSignInDialogShow() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackSkipClick() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackGoogleSignInClick() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackSecondarySignInClick() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackTertiarySignInClick() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackSmsSignInClick() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackWebSignInClick() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackVerifyCodeRequest() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackSendVerifyCode() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackSignIn() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackSignUp() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackGoogleSignIn() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackGoogleSignUp() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackProviderSignIn() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackProviderSignUp() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackOtherProviderSignIn() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackOtherProviderSignUp() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackSignOut() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    /**
     * Sends on every call; unlike sendEventOnce, nothing here limits it to a single send.
     */
    public void recordFirstLaunch() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackTwitterConnect() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackTwitterConnectClicked() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackTwitterDisconnected() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackRedditConnect() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackRedditConnectClicked() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackRedditDisconnected() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    // Upgrade, coupons and offers
    public void trackUpgradeClick() {
        // trackUpgradeClick and trackUpgradeClicked are separate methods that send separate event
        // names, so choose the one whose event the caller intends.
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackUpgradeClicked() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackUpgradeEntry() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackUpgraded() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackUpgradeResult() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackProUpgrade() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    /**
     * Despite its name, this only sends one event. It clears no state: eventSent and the user id
     * are left as they were.
     */
    public void reset() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackQuotaUpgradeClick() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackAiReflowUpgradeClick() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackRedeem() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackSpecialOfferClick() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    /**
     * Separate from trackSpecialOfferClick, with its own event name, even though the two names
     * read alike.
     */
    public void logSpecialOfferClick() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    // Reading list, import, guides and sharing
    public void trackContinue() {
        // Plain events with no parameters, as in the sign-in group.
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackSkip() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackImportMenuClick() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackImportFileClick() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackShareFromAppsClick() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackAddCategoryClick() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    /**
     * A separate event from trackAddCategoryClick, despite the similar name.
     */
    public void onAddCategoryClicked() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackMultiSelect() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void logBatchMove() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void logBrowseFiles() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void logSearchClick() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void logExternalImport() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void logInAppImport() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void logQuickStartClick() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void logQuickStartFinished() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackFileImported() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackNoLocalFile() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackAddRead() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackLocalPreview() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackWebPreview() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackWebSearchClick() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void onSearchResultClicked() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void logDownloadPcGuideShow() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void logDownloadPcOpenClick() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void logDownloadPcNotInterestedClick() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void logCopyPcLinkClick() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackShareText() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackShareWithKeyword() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackShareFile() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    // Reader, translation, notes and AI chat
    public void onPdfTabSelected() {
        // The tab and reader events below are plain one-name events, just like the groups above.
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void onReflowTabSelected() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void onTranslateTabSelected() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackReflowSelected() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void trackAiReflowSelected() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackRestoreLastLocation() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    /**
     * trackTranslateToggled and trackTranslateDisabled carry no value. trackTranslateEnabled
     * further down sends the state as a Boolean parameter instead.
     */
    public void trackTranslateToggled() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackTranslateDisabled() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    public void onNoteClicked() {
        sendEvent(WebViewJavascriptInterface.decode(""));
    }

    public void trackSend() {
        sendEvent(NodeStringDecoder.decodeString(""));
    }

    // Events with a value
    public void trackSignInError(String statusCode) {
        // Uses sendEventWithParam, which builds the one-entry map inside the helper. The first
        // decoder result is the event name and the second is the key for statusCode.
        sendEventWithParam(WebViewJavascriptInterface.decode(""), NodeStringDecoder.decodeString(""), statusCode);
    }

    /**
     * Same one-parameter pattern, with the key and event name taken from the opposite decoders to
     * trackSignInError.
     */
    public void trackGoogleSignInError(String errorType) {
        sendEventWithParam(NodeStringDecoder.decodeString(""), WebViewJavascriptInterface.decode(""), errorType);
    }

    public void trackGoogleSignInFailure(String description) {
        sendEventWithParam(WebViewJavascriptInterface.decode(""), NodeStringDecoder.decodeString(""), description);
    }

    public void trackProviderSignInError(String message) {
        sendEventWithParam(NodeStringDecoder.decodeString(""), WebViewJavascriptInterface.decode(""), message);
    }

    public void trackOtherProviderSignInError(String message) {
        sendEventWithParam(WebViewJavascriptInterface.decode(""), NodeStringDecoder.decodeString(""), message);
    }

    public void trackSignInSource(String source) {
        sendEventWithParam(NodeStringDecoder.decodeString(""), WebViewJavascriptInterface.decode(""), source);
    }

    public void trackVerifyCodePageShow(String source) {
        sendEventWithParam(WebViewJavascriptInterface.decode(""), NodeStringDecoder.decodeString(""), source);
    }

    public void logPcGuideShow(String source) {
        sendEventWithParam(NodeStringDecoder.decodeString(""), WebViewJavascriptInterface.decode(""), source);
    }

    /**
     * The authority string is sent as given, so a null authority becomes a null parameter value.
     */
    public void logImportSource(String authority) {
        sendEventWithParam(WebViewJavascriptInterface.decode(""), NodeStringDecoder.decodeString(""), authority);
    }

    public void recordQuota(String edition) {
        sendEventWithParam(NodeStringDecoder.decodeString(""), WebViewJavascriptInterface.decode(""), edition);
    }

    /**
     * The boolean is autoboxed to Boolean by sendEventWithParam's Object parameter. So true is
     * sent as Boolean.TRUE, not as text.
     */
    public void trackTranslateEnabled(boolean enabled) {
        sendEventWithParam(NodeStringDecoder.decodeString(""), WebViewJavascriptInterface.decode(""), enabled);
    }

    /**
     * showShareButton is a String here, not a boolean, and is sent unchanged beside source.
     */
    public void trackPreviewSource(String source, String showShareButton) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), source);
        parameters.put(WebViewJavascriptInterface.decode(""), showShareButton);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    /**
     * Sends text and action as two entries of one event.
     */
    public void recordAction(String text, String action) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), text);
        parameters.put(WebViewJavascriptInterface.decode(""), action);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    /**
     * Same two-entry shape as recordAction, with its own second key and event name.
     */
    public void recordFeedback(String text, String feedback) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), text);
        parameters.put(WebViewJavascriptInterface.decode(""), feedback);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    /**
     * Sends position and type together as one event; neither is checked.
     */
    public void recordAdShown(String position, String type) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(NodeStringDecoder.decodeString(""), position);
        parameters.put(WebViewJavascriptInterface.decode(""), type);
        sendEventWithParams(NodeStringDecoder.decodeString(""), parameters);
    }

    // The user and the properties sent with every event
    public void setUserId(String userId) {
        // Goes through sendLog, which calls AnalyticsHelper.setUserId. The matching clear is
        // onSignedOut, which calls AppLog directly.
        sendLog(userId);
    }

    /**
     * Builds a three-entry header map and passes it to sendMapEvent, so these values go to
     * AnalyticsHelper.setHeaderMap rather than being sent as an event. Nulls are put as given.
     */
    public void setUserFeature(String referer, String identity, String accountState) {
        HashMap<String, Object> header = new HashMap<>();
        header.put(NodeStringDecoder.decodeString(""), referer);
        header.put(WebViewJavascriptInterface.decode(""), identity);
        header.put(NodeStringDecoder.decodeString(""), accountState);
        sendMapEvent(header);
    }

    /**
     * Pure alias of setUserFeature, with no extra behaviour.
     */
    public void setUserProperties(String referer, String identity, String accountState) {
        setUserFeature(referer, identity, accountState);
    }

    /**
     * A one-entry header map, set through sendMapEvent like setUserFeature. What happens to header
     * keys not named in this map depends on AnalyticsHelper.setHeaderMap.
     */
    public void setSignInSource(String source) {
        HashMap<String, Object> header = new HashMap<>();
        header.put(WebViewJavascriptInterface.decode(""), source);
        sendMapEvent(header);
    }

    /**
     * Delegates to clearUserId, which passes null to AppLog.setUserUniqueID. Header values set by
     * setUserFeature are not touched here.
     */
    public void onSignedOut() {
        clearUserId();
    }

    /**
     * Most parameterless events pass through here; AnalyticsHelper.trackEvent receives the name
     * unchanged.
     */
    private void sendEvent(String event) {
        AnalyticsHelper.trackEvent(event);
    }

    /**
     * Every parameterized event in this class reaches AnalyticsHelper.trackEventWithParams through
     * this method, so it is the single place where all of them converge.
     */
    private void sendEventWithParams(String event, Map<String, Object> parameters) {
        AnalyticsHelper.trackEventWithParams(event, parameters);
    }

    /**
     * Builds a fresh one-entry map for each call, so callers never share or mutate one another's
     * parameters.
     */
    private void sendEventWithParam(String event, String key, Object value) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(key, value);
        sendEventWithParams(event, parameters);
    }

    /**
     * The event argument is stored as a parameter value, and the actual event name is fixed here.
     * So sendEvent02, sendEvent03 and sendEvent04 become one event distinguished by that value.
     */
    private void sendEventWithValue(String event, @Nullable String label) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(WebViewJavascriptInterface.decode(""), event);
        // The label is added only when StringHelper.isNullOrEmptyLength reports it as present. A
        // null label, as from sendEvent02, leaves the map with one entry.
        if (!StringHelper.isNullOrEmptyLength(label)) {
            parameters.put(NodeStringDecoder.decodeString(""), label);
        }
        sendEventWithParams(WebViewJavascriptInterface.decode(""), parameters);
        // Runs after the send on every call, whether or not a label was added.
        ReviewHelper.markReviewPrompted();
    }

    /**
     * Goes to CrashConfig.putEntry, not to the analytics path. The crash flag is passed through
     * unchanged for CrashConfig to interpret.
     */
    public void sendFlaggedEvent(String tag, String message, boolean crash) {
        CrashConfig.putEntry(tag, message, crash);
    }
}
