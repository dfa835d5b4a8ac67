/*
 * Stage width picks a WindowMode, which ResponsiveControlManager reports to registered
 * ResponsiveControl listeners, and HorizontalSectionsPane and FlexGridPaneOld size their children
 * in units set per child by static constraints for that mode. Each test sets the width before
 * initialize, so the manager starts from a known mode. The expected pixel numbers fit a unit of
 * 100 with the pane's spacing between units.
 */
package org.cymeren.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.layout.Region;
import javafx.stage.Stage;

import org.cymeren.javafx.layout.FlexGridPaneOld;
import org.cymeren.javafx.layout.FlexPane;
import org.cymeren.javafx.layout.HorizontalSectionsPane;
import org.junit.jupiter.api.Test;

class ResponsiveLayoutTest {

	//-------------------------------------------------------------------
	@Test
	void windowWidthGivesModeAndSectionsTakeTheirWidthForIt() throws Exception {
		Fx.run(() -> {
			Stage stage = new Stage();
			stage.setWidth(1200);
			ResponsiveControlManager.initialize(stage);
			List<WindowMode> told = new ArrayList<>();
			ResponsiveControl listener = told::add;
			// The told list must start with EXPANDED though the width changes only later, so
			// registering reports the current mode at once.
			ResponsiveControlManager.register(listener);

			HorizontalSectionsPane pane = new HorizontalSectionsPane();
			pane.setSpacing(10);
			Region first = new Region(), second = new Region();
			HorizontalSectionsPane.setMinWidth(first, 1);
			HorizontalSectionsPane.setMaxWidth(first, 3);
			pane.getChildren().addAll(first, second);
			ResponsiveControlManager.register(pane);
			// At 1000 wide in EXPANDED mode, first takes its maximum of 3 units, 300, and second
			// starts after the 10 spacing, at 310.
			pane.resize(1000, 200);
			pane.layout();
			assertEquals(300, first.getWidth());
			assertEquals(310, second.getLayoutX());
			// a child without constraints gives the widths of the fallback chain
			assertEquals(List.of(1, 1, 3), List.of(HorizontalSectionsPane.getMinWidth(second),
					HorizontalSectionsPane.getMaxWidth(second), HorizontalSectionsPane.getMaxWidth(first)));

			// Each step crosses into a new mode: 700 gives COMPACT and 500 gives MINIMAL, as the
			// told list below expects.
			stage.setWidth(700);
			stage.setWidth(500);
			// The pane keeps its 1000 width and only the mode changed, so first drops to its
			// minimum of 1 unit, 100, and second moves to 110.
			pane.layout();
			assertEquals(List.of(WindowMode.EXPANDED, WindowMode.COMPACT, WindowMode.MINIMAL), told);
			assertEquals(100, first.getWidth());
			assertEquals(110, second.getLayoutX());
			// Children fill the pane's full height of 200.
			assertEquals(200, second.getHeight());
		});
	}

	//-------------------------------------------------------------------
	@Test
	void flexGridReflowsWithWidthAndSpansAsTheModeAsks() throws Exception {
		Fx.run(() -> {
			Stage stage = new Stage();
			stage.setWidth(1200);
			ResponsiveControlManager.initialize(stage);
			FlexGridPaneOld grid = new FlexGridPaneOld();
			grid.setSpacing(10);
			Region wide = new Region(), a = new Region(), b = new Region();
			FlexPane.setMaxWidth(wide, 2);
			grid.getChildren().addAll(wide, a, b);
			// Constraints that were never set read as 1 unit; only the maximum width of wide was
			// set, to 2.
			assertEquals(List.of(1, 1, 2, 1), List.of(FlexPane.getMinWidth(wide), FlexPane.getMediumWidth(wide),
					FlexPane.getMaxWidth(wide), FlexPane.getMaxHeight(a)));

			// three columns of 100 with 10 between: b moves to the second row
			assertPlaced(grid, 340, wide, 0, 0, 210, a, 220, 0, b, 0, 110);
			// four columns: all in one row
			assertPlaced(grid, 450, wide, 0, 0, 210, a, 220, 0, b, 330, 0);
			// a narrow window shrinks the wide child to one unit
			stage.setWidth(500);
			// 230 wide fits two columns of 100 with 10 between, so a sits at 110 and b wraps to
			// the row at 110.
			assertPlaced(grid, 230, wide, 0, 0, 100, a, 110, 0, b, 0, 110);
		});
	}

	//-------------------------------------------------------------------
	private static void assertPlaced(FlexGridPaneOld grid, double width, Region wide, double wideX, double wideY,
			double wideWidth, Region a, double aX, double aY, Region b, double bX, double bY) {
		// Height 400 leaves room for two rows; all seven numbers compare as one list so a failure
		// shows every position at once.
		grid.resize(width, 400);
		grid.layout();
		assertEquals(List.of(wideX, wideY, wideWidth, aX, aY, bX, bY), List.of(wide.getLayoutX(), wide.getLayoutY(),
				wide.getWidth(), a.getLayoutX(), a.getLayoutY(), b.getLayoutX(), b.getLayoutY()));
	}

}
