// Stand-in for Minecraft's Component (stubs/, not the real game): chat text with a colour and appended parts.
package net.minecraft.network.chat;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    /** With no language loaded, a translatable text reads as its key. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(key);
    }

    /** The whole text, this part and then each appended one. */
    String getString();

    /** copy */
    MutableComponent m_6881_();

    @Nullable
    ChatFormatting getStyle();

    List<Component> getSiblings();
}
