// Stand-in for Minecraft 1.20.1 (SRG names): the integrated game: a client with its server in one process.
package net.minecraft.client;

import java.nio.file.Path;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public class Minecraft {
    /** How far the crosshair reaches for an entity. */
    private static final double PICK_RANGE = 3.0D;
    private static Minecraft instance;

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    /** The entity under the crosshair. */
    public Entity f_91076_;
    public final MinecraftServer server = new MinecraftServer();
    public final ServerLevel overworld = server.addLevel();
    public final Map<ResourceLocation, IGuiOverlay> overlays;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    private Minecraft(Map<ResourceLocation, IGuiOverlay> overlays) {
        this.overlays = overlays;
        this.f_91073_ = new ClientLevel(overworld);
    }

    /** Starts the integrated game in gameDir, with the mods on the classpath loaded as Forge loads them on a client. */
    public static Minecraft start(Path gameDir) throws Exception {
        instance = new Minecraft(ModLoader.load(Dist.CLIENT, gameDir));
        return instance;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** A player joins the overworld at (x, y, z); the client's player mirrors it. */
    public ServerPlayer join(double x, double y, double z) {
        ServerPlayer player = overworld.add(new ServerPlayer(), x, y, z);
        f_91074_ = new LocalPlayer(f_91073_, player);
        return player;
    }

    /** Queues work for the client thread: it runs at the start of the next client tick. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One game tick: the server's, then the client's (its tasks, ClientTickEvent START, the crosshair pick, END). */
    public void tick() {
        server.tick();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        pick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void pick() {
        f_91076_ = null;
        if (f_91074_ == null) return;
        ServerPlayer aiming = f_91074_.server;
        Vec3 eye = aiming.m_146892_();
        double nearest = PICK_RANGE;
        for (Entity entity : f_91073_.entities) {
            double distance = entity.m_20191_().distanceAlong(eye, aiming.look);
            if (entity != aiming && !entity.m_213877_() && distance <= nearest) {
                nearest = distance;
                f_91076_ = entity;
            }
        }
    }

    /** One frame of a width x height screen: the game's own drawing (none here), then the registered overlays. */
    public GuiGraphics render(int width, int height) {
        GuiGraphics graphics = new GuiGraphics();
        overlays.values().forEach(o -> o.render(new ForgeGui(), graphics, 1.0F, width, height));
        return graphics;
    }
}
