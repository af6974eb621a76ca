package com.bramebex.readers.utils

import com.bramebex.readers.college.details.LinkSettle
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * A link's settlement counts the right answers and the runs of right answers (streaks).
 */
class AnswerHelpTest {
    private fun answers(vararg flags: Int) = flags.map { f -> LinkSettle.AppQuestionRelationVos().apply { correct = f } }

    @Test
    fun countsRightAnswersAndTheirRuns() {
        val list = answers(1, 1, 0, 1, 1, 1)
        assertEquals(5, AnswerHelp.findCorrectNum(list))
        assertEquals(listOf(1, 2), AnswerHelp.findMaxConsecutiveOnes(list))
        // a wrong answer opens a slot that stays empty when no run of two follows
        assertEquals(listOf(null, null), AnswerHelp.findMaxConsecutiveOnes(answers(1, 0, 0, 1)))
    }
}
