/*
 * Scores a list of answered questions, where correct == 1 marks a right answer, by counting right
 * answers and measuring runs of them.
 */
package com.bramebex.readers.utils

import com.bramebex.readers.college.details.LinkSettle

object AnswerHelp {

    fun findCorrectNum(answers: List<LinkSettle.AppQuestionRelationVos>):Int{
        var count = 0
        for (item in answers) {
            if (item.correct == 1) {
                count ++
            }
        }
        return count
    }

    /**
     * Entries hold a run's length minus one, or null. For example, flags 1,1,0,1 give [1, null]:
     * the pair fills a slot, the wrong answer appends null, and the lone last answer adds nothing.
     */
    fun findMaxConsecutiveOnes(answers: List<LinkSettle.AppQuestionRelationVos>): List<Int?> {
        var start = 0
        var end = 0
        val maxLengthRanges = mutableListOf<Int?>()

        for ((index, answer) in answers.withIndex()) {
            if (answer.correct == 1) {
                end = index

                val currentLength = end - start + 1
                if (currentLength > 1) {
                    if (maxLengthRanges.size == 0) {
                        maxLengthRanges.add(null)
                    }
                    maxLengthRanges[maxLengthRanges.size-1] = currentLength-1
                }
            } else {
                // a wrong answer ends the current run of correct answers
                start = index + 1
                maxLengthRanges.add(null)
            }
        }

        return maxLengthRanges
    }

}
