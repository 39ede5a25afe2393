/*
 * Pairs a sound event with a list of timestamps in seconds and reports the script's length.
 */
package Nihil.Mods.SpiritOfTheHarvestMoon.Dialogue;

import java.util.Collections;
import java.util.List;

import net.minecraft.sounds.SoundEvent;

public class DialogueScript {
    public final SoundEvent sound;
    public final List<Float> timestamps;

    public DialogueScript(SoundEvent sound, List<Float> timestamps) {
        this.sound = sound;
        this.timestamps = timestamps;
    }

    /**
     * Uses the largest timestamp rather than the last, so an unordered list still gives the right
     * length; a null or empty list gives 0.
     */
    public float getDurationInSeconds() {
        if (timestamps == null || timestamps.isEmpty()) {
            return 0.0f;
        }
        return Collections.max(timestamps);
    }
}
