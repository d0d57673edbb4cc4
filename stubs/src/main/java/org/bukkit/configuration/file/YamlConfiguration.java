// Stand-in for the Bukkit API (org.bukkit.configuration.file.YamlConfiguration): loads a UTF-8
// YAML file through SnakeYAML; a missing or unreadable file gives an empty configuration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                Object loaded = new Yaml().load(reader);
                // A non-map top level stays empty silently; Bukkit logs it.
                if (loaded instanceof Map) {
                    config.root = section((Map<?, ?>) loaded);
                }
            } catch (Exception e) {
                Bukkit.report("Cannot load " + file, e);
            }
        }
        return config;
    }

    /** Keys such as numbers become strings, as the paths that read them are strings. */
    private static Map<String, Object> section(Map<?, ?> map) {
        Map<String, Object> section = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            Object value = entry.getValue();
            section.put(String.valueOf(entry.getKey()), value instanceof Map ? section((Map<?, ?>) value) : value);
        }
        return section;
    }
}
