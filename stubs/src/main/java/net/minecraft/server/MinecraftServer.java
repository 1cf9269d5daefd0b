// Stand-in for Minecraft 1.20.1 (SRG names): the integrated server: its levels, tasks, ticks and advancements.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final List<ServerLevel> levels = new ArrayList<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private int tickCount;

    public ServerLevel addLevel() {
        ServerLevel level = new ServerLevel(this);
        levels.add(level);
        return level;
    }

    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public int m_129921_() {
        return tickCount;
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels;
    }

    /** Queues work for the server thread: it runs at the start of the next tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One server tick: queued tasks, ServerTickEvent START, the levels, ServerTickEvent END. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        levels.forEach(Level::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
