package com.telnero.eisenkrone.core.ancestry;

import com.telnero.eisenkrone.core.utils.DefinitionJsonLoader;

/**
 * Fills AncestryRegistry from data/<namespace>/ancestries/*.json on every data reload.
 */
public class AncestryJsonLoader extends DefinitionJsonLoader<AncestryDefinition> {
    public AncestryJsonLoader() {
        super("ancestries", AncestryDefinition.CODEC, AncestryRegistry::clear, AncestryRegistry::register);
    }
}
