// Stand-in for Minecraft's MutableComponent (stubs/, not the real game).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private ChatFormatting style;

    MutableComponent(String text) {
        this.text = text;
    }

    /** append */
    public MutableComponent m_7220_(Component part) {
        siblings.add(part);
        return this;
    }

    /** append */
    public MutableComponent m_130946_(String part) {
        return m_7220_(Component.m_237113_(part));
    }

    /** withStyle */
    public MutableComponent m_130940_(ChatFormatting format) {
        // Replaces the one stored colour, where the game merges the format into a Style.
        style = format;
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text).m_130940_(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder all = new StringBuilder(text);
        siblings.forEach(part -> all.append(part.getString()));
        return all.toString();
    }

    @Override
    public ChatFormatting getStyle() {
        // Null for text that was never styled, where the game returns an empty Style.
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }
}
