/*
 * Finds a rectangular opening enclosed by full solid blocks around a clicked block. find picks a
 * starting block and tries the two vertical planes in turn. findInPlane drops to the floor of the
 * opening, measures its width, then climbs row by row checking the side walls until it reaches a
 * solid top edge. It returns the plane's axis and every interior position; no state is kept
 * between calls.
 */
package brarefen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public final class PortalFrameFinder {
    /**
     * These caps size the opening and also bound every scan loop, so an open area is never walked
     * without limit.
     */
    private static final int MAX_WIDTH = 21;
    private static final int MAX_HEIGHT = 21;

    private PortalFrameFinder() {
    }

    /**
     * Returns null if neither plane holds a valid opening. It starts from the block in front of
     * the clicked face, because a click on a frame block lands just outside the opening; if that
     * block is solid it uses the clicked block itself.
     */
    public static Frame find(ServerLevel level, BlockPos clickedPos, Direction clickedFace) {
        BlockPos preferredOrigin = clickedPos.relative(clickedFace);
        if (!isInterior(level, preferredOrigin)) {
            preferredOrigin = clickedPos;
        }

        // East and west faces try the X plane first. Every other face, top and bottom included,
        // tries Z first, and the second axis is tried only if the first finds nothing.
        Direction.Axis first = clickedFace.getAxis() == Direction.Axis.X ? Direction.Axis.X : Direction.Axis.Z;
        Frame frame = findInPlane(level, preferredOrigin, first);
        if (frame != null) {
            return frame;
        }
        return findInPlane(level, preferredOrigin, first == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
    }

    private static Frame findInPlane(ServerLevel level, BlockPos origin, Direction.Axis axis) {
        Direction negative = axis == Direction.Axis.X ? Direction.WEST : Direction.NORTH;
        Direction positive = negative.getOpposite();

        BlockPos bottomOrigin = origin;
        int down = 0;
        // Sinks to the lowest open block, at most 21 steps, so a click anywhere up the opening
        // still finds the floor.
        while (down < MAX_HEIGHT && isInterior(level, bottomOrigin.below())) {
            bottomOrigin = bottomOrigin.below();
            down++;
        }
        if (!isFrame(level, bottomOrigin.below())) {
            return null;
        }

        // Each side is counted up to 21 blocks, so width can reach 43 before the width check
        // rejects it. For example, 1 open block on the negative side and 0 on the positive side
        // gives 1+1+0 = 2, the smallest width accepted.
        int leftInterior = countInterior(level, bottomOrigin, negative);
        int rightInterior = countInterior(level, bottomOrigin, positive);
        BlockPos leftFrame = bottomOrigin.relative(negative, leftInterior + 1);
        BlockPos rightFrame = bottomOrigin.relative(positive, rightInterior + 1);
        if (!isFrame(level, leftFrame) || !isFrame(level, rightFrame)) {
            return null;
        }

        int width = leftInterior + 1 + rightInterior;
        if (width < 2 || width > MAX_WIDTH) {
            return null;
        }

        BlockPos bottomLeft = bottomOrigin.relative(negative, leftInterior);
        // Every column needs frame under it, not only the start column.
        for (int x = 0; x < width; x++) {
            if (!isFrame(level, bottomLeft.relative(positive, x).below())) {
                return null;
            }
        }
        List<BlockPos> interior = new ArrayList<>();

        int height = 0;
        boolean top = false;
        // Each pass checks one row: every cell must be open, with a frame block just past each
        // end. If 21 rows pass without a solid top, the loop ends with top false and null is
        // returned.
        while (height < MAX_HEIGHT) {
            for (int x = 0; x < width; x++) {
                BlockPos pos = bottomLeft.relative(positive, x).above(height);
                if (!isInterior(level, pos)) {
                    return null;
                }
            }

            if (!isFrame(level, bottomLeft.relative(negative).above(height)) ||
                    !isFrame(level, bottomLeft.relative(positive, width).above(height))) {
                return null;
            }

            height++;

            // The row above the last interior row must be a solid top edge
            top = true;
            for (int x = 0; x < width; x++) {
                if (!isFrame(level, bottomLeft.relative(positive, x).above(height))) {
                    top = false;
                    break;
                }
            }
            if (top) {
                break;
            }
        }

        // Allows 3 to 21 rows under a top edge. The interior is listed row by row from the bottom,
        // each row from the negative side.
        if (top && height >= 3 && height <= MAX_HEIGHT) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    interior.add(bottomLeft.relative(positive, x).above(y));
                }
            }
            return new Frame(axis, interior);
        }

        return null;
    }

    private static int countInterior(ServerLevel level, BlockPos origin, Direction direction) {
        int count = 0;
        BlockPos pos = origin.relative(direction);
        while (count < MAX_WIDTH && isInterior(level, pos)) {
            count++;
            pos = pos.relative(direction);
        }
        return count;
    }

    private static boolean isInterior(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Replaceable blocks count as open, so they don't stop detection.
        return state.isAir() || state.canBeReplaced();
    }

    private static boolean isFrame(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Portal blocks are excluded so that already lit portal blocks never count as part of a
        // frame.
        return !state.isAir() && !state.is(ModContent.DIMENSION_PORTAL) && state.isCollisionShapeFullBlock(level, pos);
    }

    public record Frame(Direction.Axis axis, List<BlockPos> interior) {
    }
}
