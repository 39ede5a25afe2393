// Stand-in for Forge's InputEvent (stubs/, not real Forge): key and mouse input on the client. A mouse press
// can be cancelled; a key event only tells.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {

    public static class Key extends InputEvent {
        private final int key;

        public Key(int key) {
            this.key = key;
        }

        public int getKey() {
            return key;
        }
    }

    public static class MouseButton extends InputEvent {
        private final int button;

        protected MouseButton(int button) {
            this.button = button;
        }

        public int getButton() {
            return button;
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
