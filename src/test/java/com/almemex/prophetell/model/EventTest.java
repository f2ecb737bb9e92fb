/*
 * Checks Event.calculateData against options built in memory. event gives option i the id "o" + i,
 * the given bet total and one user, and ratio reads an option's percentage back. The cases cover
 * the sums, the rounding of ratios, a zero total and the adding up of a user's own bets per
 * option.
 */
package com.almemex.prophetell.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventTest {

    private static Event event(double... bets) {
        List<EventOption> options = new ArrayList<>();
        for (int i = 0; i < bets.length; i++) {
            EventOption option = new EventOption();
            option.setId("o" + i);
            option.setTotalBets(bets[i]);
            option.setTotalUsers(1);
            options.add(option);
        }
        Event event = new Event();
        event.setEventOptions(options);
        return event;
    }

    private static EventApply apply(String optionId, double bets) {
        EventApply apply = new EventApply();
        apply.setOptionId(optionId);
        apply.setBets(bets);
        return apply;
    }

    private static int ratio(Event event, int index) {
        return event.getEventOptions().get(index).getRatio();
    }

    @Test
    public void totalsAndRatiosComeFromTheOptions() {
        Event event = event(120, 80);
        event.calculateData();
        assertEquals(200, event.getTotalBets());
        // Each option has one user, so two options make 2.
        assertEquals(2, event.getTotalUsers());
        assertEquals(60, ratio(event, 0));
        assertEquals(40, ratio(event, 1));
    }

    @Test
    public void roundingLossGoesToTheFirstOptionAboveAQuarter() {
        Event event = event(1, 1, 1);
        // Each 1/3 rounds down to 33, 99 in all; the missing 1 goes to option 0, the first above
        // 25%, giving 34.
        event.calculateData();
        assertEquals(34, ratio(event, 0));
        assertEquals(33, ratio(event, 1));
        assertEquals(33, ratio(event, 2));

        Event skewed = event(1, 4, 1, 1);
        // Total 7: 1/7 gives 14 and 4/7 gives 57, with 1 short of 100. Option 0 at 14% is under a
        // quarter, so option 1 takes the 1 and shows 58.
        skewed.calculateData();
        assertEquals(14, ratio(skewed, 0));
        assertEquals(58, ratio(skewed, 1));
    }

    @Test
    public void noBetsLeaveEveryRatioAtZero() {
        Event event = event(0, 0);
        event.calculateData();
        // Only the sum is checked: with a total of 0, every ratio must come out 0.
        assertEquals(0, ratio(event, 0) + ratio(event, 1));
    }

    @Test
    public void severalAppliesOnOneOptionAddUp() {
        Event event = event(30, 10);
        // o0 gets 5 and 3, o1 gets 2.
        event.setEventApplys(Arrays.asList(apply("o0", 5), apply("o1", 2), apply("o0", 3)));
        event.calculateData();
        assertEquals(8, event.getEventOptions().get(0).getMyVote(), 0);
        assertEquals(2, event.getEventOptions().get(1).getMyVote(), 0);

        // A second run still gives 8, so calculateData recomputes myVote rather than adding to it.
        event.calculateData();
        assertEquals(8, event.getEventOptions().get(0).getMyVote(), 0);
    }
}
