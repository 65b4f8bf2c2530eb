/*
 * Seeds the shared static skill registry with one entry, then hands a skill loader three JSON
 * trees keyed by id. It checks that afterwards the registry holds exactly the two files that
 * decode, each with the fields it was given.
 */
package com.telnero.eisenkrone.core.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telnero.eisenkrone.core.skills.SkillDefinition;
import com.telnero.eisenkrone.core.skills.SkillJsonLoader;
import com.telnero.eisenkrone.core.skills.SkillRegistry;
import com.telnero.eisenkrone.core.skills.SkillType;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** DefinitionJsonLoader.apply: clears the registry, registers decodable files by id, skips the rest. */
class DefinitionJsonLoaderTest {
    @Test
    void applyReplacesRegistryWithEveryDecodableFileAndSkipsTheRest() {
        ResourceLocation bad = ResourceLocation.parse("eisenkrone:bad");
        ResourceLocation sword = ResourceLocation.parse("eisenkrone:sword");
        ResourceLocation lore = ResourceLocation.parse("other:lore");
        // Registered first so that the key-set check proves apply drops earlier entries rather
        // than adding to them.
        SkillRegistry.register(ResourceLocation.parse("eisenkrone:stale"), new SkillDefinition("O", "d", Attribute.BRAWN, SkillType.COMMON, List.of()));
        // Gson's JsonParser accepts single quotes because it parses leniently; the last
        // placeholder appends an optional field, which is empty for two of the files.
        String json = "{'display_name':'%s','desc':'d','primary_attr':'%s','type':'%s'%s}";
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        files.put(bad, JsonParser.parseString(json.formatted("B", "luck", "common", "")));
        files.put(sword, JsonParser.parseString(json.formatted("S", "combat", "common", ",'focuses':['Parry']")));
        files.put(lore, JsonParser.parseString(json.formatted("L", "intelligence", "special", "")));
        // Profiler and resource manager are null, so the test relies on apply reading only the
        // file map.
        new SkillJsonLoader().apply(files, null, null);
        // The 'luck' file must be left out without stopping the files after it, and the id in the
        // 'other' namespace is kept.
        assertEquals(Set.of(sword, lore), SkillRegistry.getAllEntries().keySet());
        assertEquals(new SkillDefinition("S", "d", Attribute.COMBAT, SkillType.COMMON, List.of("Parry")), SkillRegistry.getById(sword));
        // With no 'focuses' key, the definition gets an empty focus list.
        assertEquals(new SkillDefinition("L", "d", Attribute.INTELLIGENCE, SkillType.SPECIAL, List.of()), SkillRegistry.getById(lore));
    }
}
