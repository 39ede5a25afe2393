// Stand-in for Forge's InputEvent (stubs/, not real Forge): key and mouse input on the client. A mouse press
// can be cancelled; a key event only tells.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {

    public static class Key extends InputEvent {
        public Key(int key) {
        }
    }

    public static class MouseButton extends InputEvent {
        protected MouseButton(int button) {
        }

        public static class Pre extends MouseButton {
            public Pre(int button) {
                super(button);
            }

            @Override
            public boolean isCancelable() {
                return true;
            }
        }
    }
}
