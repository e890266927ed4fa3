// The stand-in server: the host's part of a Bukkit server and no more, to load BlockLock and drive
// it from a console that reads lines from standard input (see the README). No game runs here: one
// world of blocks, joined players, dropped items, and scheduled tasks that run as ticks pass.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {

    private final StandInWorld world = new StandInWorld("world");
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private JavaPlugin plugin;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(getName(), message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "Console";
        }
    };

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        StandInServer server = new StandInServer();
        server.start();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = input.readLine()) != null && !line.trim().equals("stop")) {
            server.console(line);
        }
        server.stop();
    }

    /** Reads plugin.yml from the class path, creates the plug-in's main class and enables it. */
    @SuppressWarnings("unchecked")
    public void start() throws ReflectiveOperationException {
        Bukkit.setServer(this);
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        for (Object name : ((Map<Object, Object>) description.getOrDefault("commands", Map.of())).keySet()) {
            commands.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        print("Server", "Enabled " + description.get("name") + " " + description.get("version"));
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs one console line; the README lists them. */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "" -> {
                }
                case "join" -> players.put(words[1].toLowerCase(),
                        new StandInPlayer(words[1], world, Set.of(Arrays.copyOfRange(words, 2, words.length))));
                case "place" -> world.setType(coordinate(words, 1), coordinate(words, 2), coordinate(words, 3), Material.valueOf(words[4]));
                case "hold" -> player(words[1]).setItemInHand(
                        new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
                case "pickup" -> player(words[1]).setItemInHand(world.getLastDropped());
                case "sneak" -> player(words[1]).setSneaking(Boolean.parseBoolean(words[2]));
                case "click" -> call(new PlayerInteractEvent(player(words[1]),
                        words.length > 5 && words[5].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK, block(words, 2)));
                case "break" -> {
                    Block block = block(words, 2);
                    if (!call(new BlockBreakEvent(block, player(words[1])))) {
                        world.setType(coordinate(words, 2), coordinate(words, 3), coordinate(words, 4), Material.AIR);
                    }
                }
                case "explode" -> {
                    List<Block> blast = new ArrayList<>();
                    for (int i = 0; i < 27; i++) {
                        Block block = world.getBlockAt(coordinate(words, 1) + i % 3 - 1, coordinate(words, 2) + i / 3 % 3 - 1,
                                coordinate(words, 3) + i / 9 - 1);
                        if (block.getType() != Material.AIR) {
                            blast.add(block);
                        }
                    }
                    if (!call(new BlockExplodeEvent(block(words, 1), blast))) {
                        for (Block block : blast) {
                            world.setType(block.getLocation().getBlockX(), block.getLocation().getBlockY(), block.getLocation().getBlockZ(), Material.AIR);
                        }
                    }
                }
                case "redstone" -> {
                    BlockRedstoneEvent event = new BlockRedstoneEvent(block(words, 1), 0, Integer.parseInt(words[4]));
                    callEvent(event);
                    System.out.println("current: " + event.getNewCurrent());
                }
                case "tick" -> tick(Long.parseLong(words[1]));
                default -> {
                    if (words.length < 2 || !words[1].startsWith("/")) {
                        throw new IllegalArgumentException("unknown console line");
                    }
                    CommandSender sender = words[0].equals("console") ? console : player(words[0]);
                    dispatch(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException exception) {
            print("Server", "Cannot run '" + line + "': " + exception.getMessage());
        }
    }

    public void dispatch(CommandSender sender, String label, String[] args) {
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return;
        }
        command.execute(sender, label, args);
    }

    /** n ticks pass; each task runs on the ticks it is due. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : tasks) {
                if (task.next <= currentTick) {
                    task.next += task.period;
                    task.runnable.run();
                }
            }
        }
    }

    static void print(String name, String text) {
        System.out.println("[" + name + "] " + text.replaceAll("§.", ""));
    }

    private boolean call(Event event) {
        callEvent(event);
        boolean cancelled = ((Cancellable) event).isCancelled();
        System.out.println("cancelled: " + cancelled);
        return cancelled;
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " has joined");
        }
        return player;
    }

    private Block block(String[] words, int first) {
        return world.getBlockAt(coordinate(words, first), coordinate(words, first + 1), coordinate(words, first + 2));
    }

    private static int coordinate(String[] words, int index) {
        return Integer.parseInt(words[index]);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    @Override
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            // Only public handler methods are found, while Bukkit also registers non-public ones
            // declared on the listener class.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException exception) {
                        // A handler's exception propagates to the caller here, whereas Bukkit logs
                        // it and goes on with the other handlers.
                        throw new RuntimeException("Could not pass " + event.getClass().getSimpleName() + " to "
                                + listener.getClass().getSimpleName(), exception.getCause());
                    } catch (IllegalAccessException exception) {
                        throw new IllegalStateException(exception);
                    }
                }
            }
        }
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task();
        task.runnable = runnable;
        task.next = currentTick + delay;
        task.period = period;
        tasks.add(task);
        // The id is the number of tasks scheduled so far, so the first task gets 1.
        return tasks.size();
    }

    @Override
    public World getWorld(String name) {
        // Only the one world, named "world", exists, and any other name gives null.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (StandInPlayer player : players.values()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return null;
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        // Only players who joined in this session, where Bukkit lists every player who has played
        // on the server.
        return players.values().toArray(new OfflinePlayer[0]);
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    private static class Task {
        private Runnable runnable;
        private long next;
        private long period;
    }
}
