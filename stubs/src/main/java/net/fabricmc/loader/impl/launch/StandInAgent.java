// Stand-in for Fabric Loader's launch: starts the real Mixin library and weaves game classes; not Fabric's code.
package net.fabricmc.loader.impl.launch;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import net.fabricmc.loader.impl.StandInLoader;

public final class StandInAgent {
    private static boolean client = true;

    public static boolean isClient() {
        return client;
    }

    public static void premain(String agentArgs, Instrumentation inst) throws Exception {
        client = !"server".equals(agentArgs);
        MixinBootstrap.init();
        for (var mod : StandInLoader.readModJsons()) {
            if (mod.has("mixins")) {
                for (var entry : mod.getAsJsonArray("mixins")) {
                    // Adds each listed config whatever its environment key says, where Fabric
                    // Loader skips configs meant for the other side.
                    Mixins.addConfiguration(entry.isJsonObject()
                            ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = StandInMixinService.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                // Only classes under net/minecraft/ are woven, whereas Fabric Loader applies
                // mixins to any class its loader defines.
                if (name == null || !name.startsWith("net/minecraft/")) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    byte[] woven = transformer.transformClassBytes(dotted, dotted, bytes);
                    return woven == bytes ? null : woven;
                } catch (Throwable t) {
                    System.err.println("[StandInAgent] failed to weave " + name);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
