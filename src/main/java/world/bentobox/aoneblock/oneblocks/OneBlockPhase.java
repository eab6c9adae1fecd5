package world.bentobox.aoneblock.oneblocks;

import org.eclipse.jdt.annotation.Nullable;

/**
 * One phase of the phases file.
 */
public class OneBlockPhase {

    private final String phaseName;
    private final String blockNumber;
    private final @Nullable PhaseFinale finale;

    /**
     * @param phaseName name of the phase
     * @param blockNumber the count at which the phase starts, as written in the file
     * @param finale the phase's boss fight, or {@code null} if it has none
     */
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
