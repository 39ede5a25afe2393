// Stand-in for Forge's NetworkEvent (stubs/, not real Forge): the context a message handler runs in. The
// client's main thread is the caller's here, so queued work runs at once.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
