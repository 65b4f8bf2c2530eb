package com.telnero.eisenkrone.core.skills;

import com.telnero.eisenkrone.core.utils.DefinitionJsonLoader;

/**
 * Fills SkillRegistry from data/<namespace>/skills/*.json on every data reload.
 */
public class SkillJsonLoader extends DefinitionJsonLoader<SkillDefinition> {
    public SkillJsonLoader() {
        super("skills", SkillDefinition.CODEC, SkillRegistry::clear, SkillRegistry::register);
    }
}
