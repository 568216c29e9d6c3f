/*
 * Keeps one extension object that turns typed effect calls into JSON property strings for the
 * engine's "Effect" extension under the ByteDance vendor. Each helper builds a JSONObject from its
 * arguments, picks a PROPERTY_KEY whose stored string becomes the property key, and hands both to
 * setProperty, which calls the stored engine. injectRtcEngine must therefore run first;
 * ExtensionManager.enableExtension does this before enabling the extension.
 */
package io.agora.rte.extension.bytedance.effect;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;

import io.agora.rtc2.RtcEngine;
import io.agora.rte.extension.bytedance.ExtensionManager;
import io.agora.rte.extension.bytedance.IExtension;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectExtension implements IExtension<EffectExtension.PROPERTY_KEY> {
    public static final String EXTENSION_NAME = "Effect";
    private static EffectExtension instance;
    /**
     * Set only through injectRtcEngine and null until then.
     */
    private RtcEngine mRtcEngine;

    private EffectExtension() {
    }

    public static synchronized EffectExtension getInstance() {
        if (instance == null) {
            instance = new EffectExtension();
        }
        return instance;
    }

    @Override
    public String getExtensionName() {
        return EXTENSION_NAME;
    }

    @Override
    public void injectRtcEngine(RtcEngine rtcEngine) {
        mRtcEngine = rtcEngine;
    }

    @Override
    public int setProperty(String key, String jsonValue) {
        // Returns the engine's own result code; the vendor name comes from ExtensionManager so
        // both classes address the same vendor.
        return mRtcEngine.setExtensionProperty(ExtensionManager.VENDOR_NAME, getExtensionName(), key, jsonValue);
    }

    @Override
    public int setProperty(PROPERTY_KEY key, String jsonValue) {
        // Maps the constant to its string, e.g. BEF_EFFECT_AI_INIT sends the key
        // "bef_effect_ai_init".
        return setProperty(key.getName(), jsonValue);
    }

    /**
     * Each constant carries the exact key string the engine receives, so changing a string changes
     * the call even if the constant name stays.
     */
    public enum PROPERTY_KEY {
        BEF_EFFECT_AI_CHECK_LICENSE("bef_effect_ai_check_license"),
        BEF_EFFECT_AI_INIT("bef_effect_ai_init"),
        BEF_EFFECT_AI_COMPOSER_SET_MODE("bef_effect_ai_composer_set_mode"),
        BEF_EFFECT_AI_SET_ORIENTATION("bef_effect_ai_set_orientation"),
        BEF_EFFECT_AI_COMPOSER_SET_NODES("bef_effect_ai_composer_set_nodes"),
        BEF_EFFECT_AI_COMPOSER_UPDATE_NODE("bef_effect_ai_composer_update_node"),
        BEF_EFFECT_AI_SET_EFFECT("bef_effect_ai_set_effect"),
        BEF_EFFECT_AI_SET_COLOR_FILTER_V2("bef_effect_ai_set_color_filter_v2"),
        BEF_EFFECT_AI_SET_INTENSITY("bef_effect_ai_set_intensity");

        public String getName() {
            return name;
        }

        private final String name;

        private PROPERTY_KEY(String name) {
            this.name = name;
        }
    }

    /**
     * Returns -2 only when building the JSON throws; otherwise the engine's result is passed back
     * unchanged, as in every helper below.
     */
    public int bef_effect_ai_check_license(String licensePath) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("licensePath", licensePath);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_CHECK_LICENSE, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Sends both strings under the keys strModelDir and deviceName.
     */
    public int bef_effect_ai_init(String strModelDir, String deviceName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strModelDir", strModelDir);
            jsonObject.put("deviceName", deviceName);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_INIT, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Both ints are sent as JSON numbers, e.g. mode 1 and orderType 0.
     */
    public int bef_effect_ai_composer_set_mode(int mode, int orderType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mode", mode);
            jsonObject.put("orderType", orderType);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_COMPOSER_SET_MODE, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Sends the rotation's id field rather than the enum constant itself.
     */
    public int bef_effect_ai_set_orientation(BytedEffectConstants.Rotation orientation) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orientation", orientation.id);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_SET_ORIENTATION, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    public int bef_effect_ai_composer_set_nodes(String[] nodePaths) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // A null array is sent as an empty nodePaths list, so null and a zero-length array
            // reach the engine alike.
            if (nodePaths != null) {
                for (String nodePath : nodePaths) {
                    jsonArray.put(nodePath);
                }
            }
            jsonObject.put("nodePaths", jsonArray);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_COMPOSER_SET_NODES, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * The float is widened to double for JSONObject.put, so 0.1f arrives as 0.10000000149011612; a
     * NaN or infinite value makes put throw, giving -2 with no engine call.
     */
    public int bef_effect_ai_composer_update_node(String nodePath, String nodeTag, float value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("nodePath", nodePath);
            jsonObject.put("nodeTag", nodeTag);
            jsonObject.put("value", value);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_COMPOSER_UPDATE_NODE, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    public int bef_effect_ai_set_effect(String strPath) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strPath", strPath);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_SET_EFFECT, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Same payload shape as bef_effect_ai_set_effect; only the property key differs.
     */
    public int bef_effect_ai_set_color_filter_v2(String strPath) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strPath", strPath);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_SET_COLOR_FILTER_V2, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    /**
     * Same float handling as the node update: NaN or infinity returns -2 before the engine is
     * reached.
     */
    public int bef_effect_ai_set_intensity(float fIntensity) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fIntensity", fIntensity);
            return setProperty(PROPERTY_KEY.BEF_EFFECT_AI_SET_INTENSITY, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -2;
    }

    static {
        // Runs when the class is first initialised, which ExtensionManager.getInstance triggers on
        // first use.
        System.loadLibrary("effect");
    }
}
