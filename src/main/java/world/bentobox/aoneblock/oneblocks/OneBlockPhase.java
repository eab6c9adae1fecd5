/*
 * Holds one phase as OneBlocksManager reads it: its name, its start count kept as the text of its
 * key, and its finale, null when the section has none.
 */
package world.bentobox.aoneblock.oneblocks;

import org.eclipse.jdt.annotation.Nullable;

/**
 * One phase of the phases file.
 */
public class OneBlockPhase {

    private final String phaseName;
    /** The count at which the phase starts, as written in the file. */
    private final String blockNumber;
    private final @Nullable PhaseFinale finale;

    public OneBlockPhase(String phaseName, String blockNumber, @Nullable PhaseFinale finale) {
        this.phaseName = phaseName;
        this.blockNumber = blockNumber;
        this.finale = finale;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public String getBlockNumber() {
        return blockNumber;
    }

    public @Nullable PhaseFinale getFinale() {
        return finale;
    }
}
