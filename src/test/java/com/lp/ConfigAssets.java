/*
 * Shadows AssetManager.open on SDK 34 and later. config.txt comes from the static override text
 * when one is set, names in FILES come from test classpath resources, and everything else goes to
 * the real implementation. set() starts from the real config.txt the first time and from the
 * override afterwards, so several keys can be changed in turn.
 */
package com.lp;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * 测试用: 让宿主的 assets/config.txt 换几个值, 其余assets照旧。
 * 用法: @Config(shadows = ConfigAssets.class), 然后 ConfigAssets.set("YINSITYPE", "2"); 测试结束时 ConfigAssets.config = null。
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ConfigAssets extends ShadowArscAssetManager14 {

    static String config;

    /** 只在测试里有的assets文件: 文件名 → src/test/resources 下的资源 */
    static final Map<String, String> FILES = Collections.singletonMap("MainScene.json", "/cocos/MainScene.json");

    @RealObject
    AssetManager realAssets;

    /** 把 config.txt 里 key 的值换成 value 。 */
    public static void set(String key, String value) {
        // Replaces only the exact text key<string>old</string>, e.g. YINSITYPE<string>1</string>
        // becomes YINSITYPE<string>2</string>. A key that is missing or written differently leaves
        // the text unchanged.
        String text = config != null ? config : aium.getAssetFile(org.robolectric.RuntimeEnvironment.getApplication(), "config.txt");
        String old = aium.getStr(text, key, "<string>", "</string>");
        config = text.replace(key + "<string>" + old + "</string>", key + "<string>" + value + "</string>");
    }

    @Implementation
    protected InputStream open(String fileName) throws IOException {
        if (config != null && fileName.equals("config.txt")) {
            return new ByteArrayInputStream(config.getBytes(StandardCharsets.UTF_8));
        }
        if (FILES.containsKey(fileName)) {
            try (InputStream in = ConfigAssets.class.getResourceAsStream(FILES.get(fileName))) {
                // The resource is read fully into memory so the classpath stream can be closed
                // before returning.
                return new ByteArrayInputStream(in.readAllBytes());
            }
        }
        // @Direct calls the real open instead of this shadow method, which would otherwise call
        // itself.
        return reflector(AssetManagerDirect.class, realAssets).open(fileName);
    }

    @ForType(AssetManager.class)
    interface AssetManagerDirect {
        @Direct
        InputStream open(String fileName);
    }
}
