package com.telnero.eisenkrone.core.careers;

import com.telnero.eisenkrone.core.utils.DefinitionJsonLoader;

/**
 * Fills CareerRegistry from data/<namespace>/careers/*.json on every data reload.
 */
public class CareerJsonLoader extends DefinitionJsonLoader<CareerDefinition> {
    public CareerJsonLoader() {
        super("careers", CareerDefinition.CODEC, CareerRegistry::clear, CareerRegistry::register);
    }
}
