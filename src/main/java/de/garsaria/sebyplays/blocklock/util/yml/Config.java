/*
 * Wraps one YAML file under the plugins folder, creating it on first use and loading it into
 * memory. Each write through setValue saves the file and then reloads it, so the loaded copy
 * follows what is on disk. A location is stored as six sub-keys under one key.
 */
package de.garsaria.sebyplays.blocklock.util.yml;

import java.io.File;

import lombok.SneakyThrows;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    private File file;
    private YamlConfiguration yamlConfiguration;

    @SneakyThrows
    public Config(String projectname, String file) {
        this.file = new File("plugins//"+projectname+"//"+file+".yml");
        // A missing file is created empty along with its folders, and IO errors are rethrown
        // unchecked by SneakyThrows.
        if (!this.file.exists()) {
            this.file.getParentFile().mkdirs();
            this.file.createNewFile();
        }
        this.yamlConfiguration = YamlConfiguration.loadConfiguration(this.file);
    }

    /**
     * Writes only when key.world is absent and returns false otherwise, so an existing location is
     * not overwritten. Each of the six setValue calls saves and reloads the file.
     */
    public boolean setLocation(Location location, String key) {
        String path = key + ".";
        if (!entryExists(path + "world")) {
            setValue(path + "x", location.getX());
            setValue(path + "y", location.getY());
            setValue(path + "z", location.getZ());
            setValue(path + "pitch", location.getPitch());
            setValue(path + "yaw", location.getYaw());
            setValue(path + "world", location.getWorld().getName());
            return true;
        }
        return false;
    }

    public Location getLocation(String key) {
        String path = key + ".";
        if (entryExists(path + "world")) {
            // The numbers are cast to Double. This works after the reload in save because YAML
            // reads the float pitch and yaw back as doubles. Bukkit.getWorld yields null if that
            // world isn't loaded.
            return new Location(Bukkit.getWorld((String) getValue(path + "world")),
                    (Double) getValue(path + "x"),
                    (Double) getValue(path + "y"),
                    (Double) getValue(path + "z"),
                    ((Double) getValue(path + "yaw")).floatValue(),
                    ((Double) getValue(path + "pitch")).floatValue()
            );
        }
        return null;
    }

    public boolean entryExists(String path) {
        return getValue(path) != null;
    }

    public void setValue(String path, Object value) {
        this.yamlConfiguration.set(path, value);
        save();
    }

    public Object getValue(String path, Object value) {
        Object data = getValue(path);
        if (data == null) return value;
        return data;
    }

    public Object getValue(String path) { return this.yamlConfiguration.get(path); }

    @SneakyThrows
    public void save() {
        yamlConfiguration.save(file);
        reloadConfig();
    }

    @SneakyThrows
    public void reloadConfig() {
        yamlConfiguration.load(this.file);
    }

    public File getFile() {
        return file;
    }

    public YamlConfiguration getYamlConfiguration() {
        return yamlConfiguration;
    }

}
