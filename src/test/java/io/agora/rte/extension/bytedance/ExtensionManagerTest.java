/*
 * Checks the ByteDance effect path from the extension manager to the engine. The engine records
 * enabled extensions, provider properties and extension properties in maps, and each test reads
 * back what reached them. Calls made before initialize throw, the effect wrappers send one JSON
 * object per call under a key named after the method, and NaN values are refused before anything
 * is sent.
 */
package io.agora.rte.extension.bytedance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;

import io.agora.rtc2.RtcEngine;
import io.agora.rte.extension.bytedance.effect.EffectExtension;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Name order runs a_ first, so it sees the manager before any test has called initialize.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ExtensionManagerTest {
    /**
     * A new engine comes with each test instance, so recorded maps do not carry over between
     * tests.
     */
    private final RtcEngine engine = new RtcEngine();

    /**
     * Initializes with the application context and then enables the effect extension; the order
     * matters because enabling before initialize throws.
     */
    private ExtensionManager initialized() {
        ExtensionManager manager = ExtensionManager.getInstance(engine);
        manager.initialize(RuntimeEnvironment.getApplication());
        manager.enableExtension(EffectExtension.getInstance(), true);
        return manager;
    }

    private JSONObject sent(String key) throws Exception {
        // Keys join the provider, the extension and the method name, so bef_effect_ai_init lands
        // under ByteDance/Effect/bef_effect_ai_init; the stored value is parsed as JSON.
        return new JSONObject(engine.extensionProperties.get("ByteDance/Effect/" + key));
    }

    @Test
    public void a_callsBeforeInitializeThrowThenReachTheEngine() {
        ExtensionManager manager = ExtensionManager.getInstance(engine);
        try {
            manager.enableExtension(EffectExtension.getInstance(), true);
            fail();
        } catch (RuntimeException e) {
            assertEquals("Please init first!", e.getMessage());
        }
        try {
            manager.setProperty("key", "{}");
            fail();
        } catch (RuntimeException e) {
            assertEquals("Please init first!", e.getMessage());
        }

        // Once initialized, a provider property is stored under ByteDance/license, with no
        // extension segment, and its JSON string arrives unchanged.
        initialized().setProperty("license", "{\"a\":1}");
        assertEquals(Boolean.TRUE, engine.enabledExtensions.get("ByteDance/Effect"));
        assertEquals("{\"a\":1}", engine.providerProperties.get("ByteDance/license"));
    }

    @Test
    public void b_wrappersSendTheirKeyWithTheirJson() throws Exception {
        initialized();
        EffectExtension effect = EffectExtension.getInstance();
        assertEquals(0, effect.bef_effect_ai_check_license("/lic"));
        assertEquals("/lic", sent("bef_effect_ai_check_license").getString("licensePath"));
        assertEquals(0, effect.bef_effect_ai_init("/models", "dev"));
        assertEquals("/models", sent("bef_effect_ai_init").getString("strModelDir"));
        assertEquals("dev", sent("bef_effect_ai_init").getString("deviceName"));
        // Of the two arguments, only the second is checked, read back as orderType.
        assertEquals(0, effect.bef_effect_ai_composer_set_mode(1, 2));
        assertEquals(2, sent("bef_effect_ai_composer_set_mode").getInt("orderType"));
        assertEquals(0, effect.bef_effect_ai_set_orientation(BytedEffectConstants.Rotation.CLOCKWISE_ROTATE_180));
        assertEquals(2, sent("bef_effect_ai_set_orientation").getInt("orientation"));
        // Sending the same method again replaces the stored value. The null call below therefore
        // reads back an empty nodePaths array rather than the earlier a and b, and null is sent as
        // an empty array, not as JSON null.
        assertEquals(0, effect.bef_effect_ai_composer_set_nodes(new String[] {"a", "b"}));
        assertEquals("[\"a\",\"b\"]",
                sent("bef_effect_ai_composer_set_nodes").getJSONArray("nodePaths").toString());
        assertEquals(0, effect.bef_effect_ai_composer_set_nodes(null));
        assertEquals(0, sent("bef_effect_ai_composer_set_nodes").getJSONArray("nodePaths").length());
        // 0.5 and 0.25 are exact in float, so comparing with a zero delta after widening to double
        // is exact.
        assertEquals(0, effect.bef_effect_ai_composer_update_node("/n", "tag", 0.5f));
        assertEquals(0.5, sent("bef_effect_ai_composer_update_node").getDouble("value"), 0);
        assertEquals(0, effect.bef_effect_ai_set_effect("/fx"));
        assertEquals("/fx", sent("bef_effect_ai_set_effect").getString("strPath"));
        assertEquals(0, effect.bef_effect_ai_set_color_filter_v2("/cf"));
        assertEquals("/cf", sent("bef_effect_ai_set_color_filter_v2").getString("strPath"));
        assertEquals(0, effect.bef_effect_ai_set_intensity(0.25f));
        assertEquals(0.25, sent("bef_effect_ai_set_intensity").getDouble("fIntensity"), 0);
    }

    @Test
    public void c_nanIntensityIsRefusedAndNotSent() {
        initialized();
        EffectExtension effect = EffectExtension.getInstance();
        // Both float-taking wrappers refuse NaN with -2, and the empty map shows nothing reached
        // the engine.
        assertEquals(-2, effect.bef_effect_ai_set_intensity(Float.NaN));
        assertEquals(-2, effect.bef_effect_ai_composer_update_node("/n", "tag", Float.NaN));
        assertTrue(engine.extensionProperties.isEmpty());
    }
}
