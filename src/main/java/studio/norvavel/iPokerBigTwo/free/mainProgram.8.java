package studio.norvavel.iPokerBigTwo.free;

import android.app.Activity;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

import studio.norvavel.iPokerBigTwo.free.poker.GameRule;

public class mainProgram extends Activity implements View.OnClickListener {
	private int gLastPickNum;
	private final int[][] gPageNum;
	private final int[] gPageOrder;
	private int gMaxPickTypeScore;
	private int gPlayerPickTypeScore;
	private int[] gPickStartIndex;
	private int gScanCardsStart;
	private int gScanCardsEnd;
	private boolean gUserHaveFlower3;
	private List<Integer> gPickCards;

	/**
	 * Finds the next three of a kind after the previous pick, wrapping to the page start. Cards of
	 * equal rank must sit next to each other. Returns the score, or -1 with nothing added to
	 * gPickCards.
	 */
	private int PickCardTypeOfThree(int iMode, String iPickType) {
		int wPickedTypeScore = -1;
		int wPickedTypeScoreTmp;
		boolean wDoSucc = false;
		// 將起始點+1
		gPickStartIndex[0]++;
		// 若大於該頁牌數
		if (gPickStartIndex[0] > gPageOrder[iMode])
			gPickStartIndex[0] = 0;// 重頭來過!
		// 先從起始點找到尾端，再從頭找到起始點前
		int[][] wArrCardIndex = { { gPickStartIndex[0], gPageOrder[iMode] - 2 },
				{ 0, gPickStartIndex[0] - 1 } };
		// 尋找三條
		for (int i = 0; i < wArrCardIndex.length; i++) {
			// The first range ends two before the last index because the test reads wTmpIndex + 2.
			// The second range covers indices before the start, so each call tries every position
			// once.
			int wTmpIndex = wArrCardIndex[i][0];
			while (wTmpIndex <= wArrCardIndex[i][1]) {
				if (gPageNum[iMode][wTmpIndex] % 13 == gPageNum[iMode][wTmpIndex + 1] % 13
						&& gPageNum[iMode][wTmpIndex + 1] % 13 == gPageNum[iMode][wTmpIndex + 2] % 13) {
					wPickedTypeScoreTmp = getCardTypeScore(iMode, wTmpIndex + 2, iPickType);
					if (wPickedTypeScoreTmp > gMaxPickTypeScore) {
						// When gUserHaveFlower3 is set, a set is only accepted if isFlower3Exists
						// confirms it among the chosen cards.
						if (!gUserHaveFlower3
								|| (gUserHaveFlower3 && isFlower3Exists(0, wTmpIndex, wTmpIndex + 1, wTmpIndex + 2))) {
							wDoSucc = true;
							gPlayerPickTypeScore = wPickedTypeScoreTmp;
							gPickStartIndex[0] = wTmpIndex;
							wPickedTypeScore = wPickedTypeScoreTmp;
							// This break only leaves the while loop; wDoSucc stops the outer for.
							break;
						}
					}
				}
				// 往下繼續找
				wTmpIndex++;
			}
			if (wDoSucc)
				break;
		}
		if (wDoSucc) {
			// 加入待選牌中(把起始行數+0 +1 +2 加入)
			gPickCards.add(gPickStartIndex[0]);
			gPickCards.add(gPickStartIndex[0] + 1);
			gPickCards.add(gPickStartIndex[0] + 2);
			// 設定最新三條數字
			gLastPickNum = gPageNum[0][gPickStartIndex[0]] % 13;
			return wPickedTypeScore;
		} else
			return -1;
	}

	/**
	 * Finds a five-card run that scores above gMaxPickTypeScore. gPickStartIndex[0] is the first
	 * card and gPickStartIndex[1] is the fifth card's list position. Stores five indices into
	 * gPageNum[iMode].
	 */
	private int PickCardTypeOfStraight(int iMode, String iPickType) {
		int[] wArrStraightNum = { -1, -1, -1, -1, -1 };
		int[] wArrStraightCard = { -1, -1, -1, -1, -1 };
		int wPickedTypeScore = -1;
		int wPickedTypeScoreTmp;
		int wArrStraightLevel = 0;
		List<Integer> wArrCardNum = new ArrayList<Integer>();
		int wTmpNum = 0, wTmpPtr = 0;
		boolean wDoSucc = false;
		// 取得全數字
		for (int i = 0; i <= gPageOrder[iMode]; i++)
			wArrCardNum.add(gPageNum[iMode][i]);
		// 再加入點數2~5的牌，供順子接續
		for (int i = 0; i <= gPageOrder[iMode]; i++) {
			// Copies of ranks 2 to 5 are appended so a run can continue past the last card. Their
			// list positions exceed gPageOrder[iMode], which is why positions past the page are
			// mapped back below.
			if (gPageNum[iMode][i] % 13 >= 2 && gPageNum[iMode][i] % 13 <= 5) {
				wTmpPtr = gPageNum[iMode][i];
				wArrCardNum.add(wTmpPtr);

			}
		}
		if (gPickStartIndex[0] == -1)
			gPickStartIndex[0] = 0;
		for (int i = gPickStartIndex[0]; i <= gPageOrder[iMode]; i++) {
			// A card of rank value 10 is never taken as the first card of a run.
			if (wArrCardNum.get(i) % 13 == 10)
				continue;
			wArrStraightLevel = 0;
			wArrStraightNum[0] = i;
			wArrStraightCard[0] = wArrCardNum.get(i) % 13;
			for (int j = i + 1; j <= wArrCardNum.size() - 1; j++) {
				wTmpNum = wArrCardNum.get(j) % 13;
				// Unless the run starts at rank 0 or 1, those ranks count as 13 and 14 so they
				// follow 12. For example, a run from 9 can be 9, 10, 11, 12, 0.
				if (wArrStraightCard[0] == 0 || wArrStraightCard[0] == 1) {
					// 不用改變
				} else {
					// 首張不是0或1時，0與1排在最後
					if (wTmpNum == 0)
						wTmpNum = 13;
					if (wTmpNum == 1)
						wTmpNum = 14;
				}
				// The fifth card must lie past the previous call's end position. A repeated call
				// with the same start then yields a different run instead of the same one.
				if (wTmpNum == wArrStraightCard[wArrStraightLevel] + 1 && !(wArrStraightLevel == 3 && j <= gPickStartIndex[1])) {
					int wNextLevel = wArrStraightLevel + 1;
					if (j <= gPageOrder[iMode]) {
						wArrStraightNum[wNextLevel] = j;
					} else {
						wArrStraightNum[wNextLevel] = j - (gPageOrder[iMode] + 1);// 超出本頁的部分換算回原索引
					}
					wArrStraightCard[wNextLevel] = wTmpNum;

					if (wNextLevel == 4) {
						boolean isFlower5 = true;
						// 檢查每個花色是否相同
						for (int jj = 1; jj < 5; jj++)
							if (gPageNum[iMode][wArrStraightNum[jj]] / 13 != gPageNum[iMode][wArrStraightNum[0]] / 13) {
								isFlower5 = false;
								break;
							}

						// 同花則以同花順計分
						if (GameRule.gPlayType == 0) {
							// 首張點數為1則以首張計分，否則以末張計分
							wPickedTypeScoreTmp = (gPageNum[iMode][wArrStraightNum[0]] % 13 == 1) ? getCardTypeScore(iMode,
									wArrStraightNum[0], isFlower5 ? "StraightFlush" : iPickType) : getCardTypeScore(
									iMode, wArrStraightNum[4], isFlower5 ? "StraightFlush" : iPickType);
						} else {
							// 首張點數為0或1時另行計分
							if (gPageNum[iMode][wArrStraightNum[0]] % 13 == 0 || gPageNum[iMode][wArrStraightNum[0]] % 13 == 1) {
								// A run starting at rank 1 is scored by that card. One starting at
								// rank 0 gets 5160 plus its suit clamped to 0..3, so card 26 (suit
								// 2) scores 5162.
								wPickedTypeScoreTmp = gPageNum[iMode][wArrStraightNum[0]] % 13 == 1 ? getCardTypeScore(iMode,
										wArrStraightNum[0], isFlower5 ? "StraightFlush" : iPickType) : (gPageNum[iMode][wArrStraightNum[0]] / 13 < 0 ? 0
										: (gPageNum[iMode][wArrStraightNum[0]] / 13 > 3 ? 3
												: gPageNum[iMode][wArrStraightNum[0]] / 13)) + 5160;
							} else {
								wPickedTypeScoreTmp = getCardTypeScore(iMode, wArrStraightNum[4], isFlower5 ? "StraightFlush"
										: iPickType);
							}
						}
						// 是否超過舊順子
						if (wPickedTypeScoreTmp > gMaxPickTypeScore) {
							if (!gUserHaveFlower3
									|| (gUserHaveFlower3 && isFlower3Exists(0, wArrStraightNum[0], wArrStraightNum[1], wArrStraightNum[2],
											wArrStraightNum[3], wArrStraightNum[4]))) {
								wDoSucc = true;
								wPickedTypeScore = wPickedTypeScoreTmp;
								gPlayerPickTypeScore = wPickedTypeScoreTmp;
								// 更新起始點
								gPickStartIndex[0] = i;
								// 更新結束點
								gPickStartIndex[1] = j;
								break;
							}
						}
					} else
						wArrStraightLevel = wNextLevel;
				}
			}
			if (wDoSucc)
				break;
		}
		if (wDoSucc) {
			for (int i = 0; i < 5; i++)
				gPickCards.add(wArrStraightNum[i]);
			return wPickedTypeScore;
		} else if (!wDoSucc && gPickStartIndex[1] != -1) {
			// 繼續重頭再來
			gPickStartIndex[0] = 0;
			gPickStartIndex[1] = -1;
			// At most one restart happens: the reset leaves gPickStartIndex[1] at -1, and a later
			// failure with -1 returns -1 instead of recursing.
			return PickCardType(iMode, "Straight", true);
		} else
			return -1;
	}

	/**
	 * gPickStartIndex[1] is the triple's first index and gPickStartIndex[0] the pair's first
	 * index. Both cursors advance across calls so successive picks differ.
	 */
	private int PickCardTypeOfFullHouse(int iMode, String iPickType) {
		int wPageNum = gPageOrder[iMode];
		boolean flagDoSucc01 = false;
		boolean flagDoSucc02 = false;
		if (gPickStartIndex[1] == -1)
			gPickStartIndex[1] = 0;
		// 找一個三條
		for (int i = gPickStartIndex[1]; i <= wPageNum - 2; i++) {
			if (gPageNum[iMode][i] % 13 == gPageNum[iMode][i + 1] % 13 && gPageNum[iMode][i + 1] % 13 == gPageNum[iMode][i + 2] % 13) {
				flagDoSucc01 = true;
				gPickStartIndex[1] = i;
				break;
			}
		}
		// A miss from a nonzero start is rescanned from 0 exactly once.
		if (!flagDoSucc01 && gPickStartIndex[1] != 0) {
			// 重頭找三條
			gPickStartIndex[1] = 0;
			for (int i = 0; i <= wPageNum - 2; i++) {
				if (gPageNum[iMode][i] % 13 == gPageNum[iMode][i + 1] % 13 && gPageNum[iMode][i + 1] % 13 == gPageNum[iMode][i + 2] % 13) {
					flagDoSucc01 = true;
					gPickStartIndex[1] = i;
					break;
				}
			}
		}
		gPickStartIndex[0]++;
		if (gPickStartIndex[0] > wPageNum)
			gPickStartIndex[0] = 0;
		// 找一個與三條點數不同的對子
		for (int i = gPickStartIndex[0]; i <= wPageNum - 1; i++) {
			// The scan stops one before the last index because it reads i + 1. The pair must
			// differ in rank from the triple.
			if (gPageNum[iMode][i] % 13 == gPageNum[iMode][i + 1] % 13 && gPageNum[iMode][i] % 13 != gPageNum[iMode][gPickStartIndex[1]] % 13) {
				flagDoSucc02 = true;
				gPickStartIndex[0] = i;
				break;
			}
		}
		// 找不到對子則換下一組三條重找
		if (!flagDoSucc02 && gPickStartIndex[0] != 0) {
			// Setting -1 makes the next increment start the pair scan at 0, while the triple
			// cursor moves on and wraps.
			gPickStartIndex[0] = -1;
			gPickStartIndex[1]++;
			if (gPickStartIndex[1] > wPageNum)
				gPickStartIndex[1] = 0;
			return PickCardType(iMode, "FullHouse", true);
		}
		if (flagDoSucc01 && flagDoSucc02) {
			int wPickedTypeScore = getCardTypeScore(iMode, gPickStartIndex[1] + 2, iPickType);
			// 分數需超過目前最高分
			if (wPickedTypeScore > gMaxPickTypeScore && (!gUserHaveFlower3 || (gUserHaveFlower3 && isFlower3Exists(0, gPickStartIndex[0], gPickStartIndex[0] + 1,
					gPickStartIndex[1], gPickStartIndex[1] + 1, gPickStartIndex[1] + 2)))) {
				gPlayerPickTypeScore = wPickedTypeScore;
				gPickCards.add(gPickStartIndex[0]);
				gPickCards.add(gPickStartIndex[0] + 1);
				gPickCards.add(gPickStartIndex[1]);
				gPickCards.add(gPickStartIndex[1] + 1);
				gPickCards.add(gPickStartIndex[1] + 2);
				return wPickedTypeScore;
			}
			// When the score is too low, the search retries with the next triple. It stops once
			// either cursor equals the first recorded position; -1 means nothing is recorded yet.
			if (gScanCardsStart != gPickStartIndex[0] && gScanCardsEnd != gPickStartIndex[1]) {
				// 記錄首次掃描的位置
				if (gScanCardsStart == -1)
					gScanCardsStart = gPickStartIndex[0];
				if (gScanCardsEnd == -1)
					gScanCardsEnd = gPickStartIndex[1];
				gPickStartIndex[0] = -1;
				gPickStartIndex[1]++;
				if (gPickStartIndex[1] > wPageNum)
					gPickStartIndex[1] = 0;
				return PickCardType(iMode, "FullHouse", true);
			}
		}
		return -1;
	}

	/**
	 * Same cursor scheme as the full house. gPickStartIndex[1] is the first card of four equal
	 * ranks and gPickStartIndex[0] the single extra card.
	 */
	private int PickCardTypeOfFour(int iMode, String iPickType) {
		if (gPickStartIndex[1] == -1)
			gPickStartIndex[1] = 0;
		// 找一個四條
		boolean wDoSucc01 = false;
		boolean wDoSucc02 = false;
		int wPageNum = gPageOrder[iMode];
		for (int i = gPickStartIndex[1]; i <= wPageNum - 3; i++) {
			if (gPageNum[iMode][i] % 13 == gPageNum[iMode][i + 1] % 13 && gPageNum[iMode][i + 1] % 13 == gPageNum[iMode][i + 2] % 13
					&& gPageNum[iMode][i + 2] % 13 == gPageNum[iMode][i + 3] % 13) {
				wDoSucc01 = true;
				gPickStartIndex[1] = i;
				break;
			}
		}
		if (!wDoSucc01 && gPickStartIndex[1] != 0) {
			// 重頭找四條
			gPickStartIndex[1] = 0;
			for (int i = 0; i <= wPageNum - 3; i++) {
				if (gPageNum[iMode][i] % 13 == gPageNum[iMode][i + 1] % 13 && gPageNum[iMode][i + 1] % 13 == gPageNum[iMode][i + 2] % 13
						&& gPageNum[iMode][i + 2] % 13 == gPageNum[iMode][i + 3] % 13) {
					wDoSucc01 = true;
					gPickStartIndex[1] = i;
					break;
				}
			}
		}
		gPickStartIndex[0]++;
		if (gPickStartIndex[0] > wPageNum)
			gPickStartIndex[0] = 0;
		// 找一張與四條點數不同的牌
		for (int i = gPickStartIndex[0]; i <= wPageNum; i++) {
			// Any card of a different rank serves as the extra card. Scoring uses the fourth card
			// of the four.
			if (gPageNum[iMode][i] % 13 != gPageNum[iMode][gPickStartIndex[1]] % 13) {
				wDoSucc02 = true;
				gPickStartIndex[0] = i;
				break;
			}
		}
		// 找不到則換下一組四條重找
		if (!wDoSucc02 && gPickStartIndex[0] != 0) {
			gPickStartIndex[0] = -1;
			gPickStartIndex[1]++;
			if (gPickStartIndex[1] > wPageNum)
				gPickStartIndex[1] = 0;
			return PickCardType(iMode, "FourOfAKind", true);
		}
		if (wDoSucc01 && wDoSucc02) {
			int wPickedTypeScore = getCardTypeScore(iMode, gPickStartIndex[1] + 3, iPickType);
			// 分數需超過目前最高分
			if (wPickedTypeScore > gMaxPickTypeScore && (!gUserHaveFlower3 || (gUserHaveFlower3 && isFlower3Exists(0, gPickStartIndex[0], gPickStartIndex[1],
					gPickStartIndex[1] + 1, gPickStartIndex[1] + 2, gPickStartIndex[1] + 3)))) {
				gPlayerPickTypeScore = wPickedTypeScore;
				gPickCards.add(gPickStartIndex[0]);
				gPickCards.add(gPickStartIndex[1]);
				gPickCards.add(gPickStartIndex[1] + 1);
				gPickCards.add(gPickStartIndex[1] + 2);
				gPickCards.add(gPickStartIndex[1] + 3);
				return wPickedTypeScore;
			}
			if (gScanCardsStart != gPickStartIndex[0] && gScanCardsEnd != gPickStartIndex[1]) {
				// 記錄首次掃描的位置
				if (gScanCardsStart == -1)
					gScanCardsStart = gPickStartIndex[0];
				if (gScanCardsEnd == -1)
					gScanCardsEnd = gPickStartIndex[1];
				gPickStartIndex[0] = -1;
				gPickStartIndex[1]++;
				if (gPickStartIndex[1] > wPageNum)
					gPickStartIndex[1] = 0;
				return PickCardType(iMode, "FourOfAKind", true);
			}
		}
		return -1;
	}

	/**
	 * Same scan as the straight, but every card must also share the first card's suit (value /
	 * 13).
	 */
	private int PickCardTypeOfStraightFlush(int iMode, String iPickType) {
		int[] wArrStraightNum = { -1, -1, -1, -1, -1 };
		int[] wArrStraightCard = { -1, -1, -1, -1, -1 };
		int wPickedTypeScore = -1;
		int wArrStraightLevel = 0;
		List<Integer> wArrCardNum = new ArrayList<Integer>();
		int wTmpNum = 0, wTmpPtr = 0, wTmpFlower = 0;
		boolean wDoSucc = false;
		// 取得全數字
		for (int i = 0; i <= gPageOrder[iMode]; i++)
			wArrCardNum.add(gPageNum[iMode][i]);
		// 再加入點數2~5的牌，供順子接續
		for (int i = 0; i <= gPageOrder[iMode]; i++) {
			if (gPageNum[iMode][i] % 13 >= 2 && gPageNum[iMode][i] % 13 <= 5) {
				wTmpPtr = gPageNum[iMode][i];
				wArrCardNum.add(wTmpPtr);
			}
		}
		if (gPickStartIndex[0] == -1)
			gPickStartIndex[0] = 0;

		for (int i = gPickStartIndex[0]; i <= gPageOrder[iMode]; i++) {
			if (wArrCardNum.get(i) % 13 == 10)
				continue;
			wArrStraightLevel = 0;
			wArrStraightNum[0] = i;
			wArrStraightCard[0] = wArrCardNum.get(i) % 13;
			wTmpFlower = wArrCardNum.get(i) / 13;
			// 檢查是否連續與花色相同
			for (int j = i + 1; j <= wArrCardNum.size() - 1; j++) {
				wTmpNum = wArrCardNum.get(j) % 13;
				int wTmpCurrentFlower = wArrCardNum.get(j) / 13;
				if (wArrStraightCard[0] == 0 || wArrStraightCard[0] == 1) {
					// 不用改變
				} else {
					// 首張不是0或1時，0與1排在最後
					if (wTmpNum == 0)
						wTmpNum = 13;
					if (wTmpNum == 1)
						wTmpNum = 14;
				}
				if ((wTmpNum == wArrStraightCard[wArrStraightLevel] + 1)
						&& wTmpCurrentFlower == wTmpFlower && !(wArrStraightLevel == 3 && j <= gPickStartIndex[1])) {
					int wNextLevel = wArrStraightLevel + 1;
					if (j <= gPageOrder[iMode]) {
						wArrStraightNum[wNextLevel] = j;
					} else {
						wArrStraightNum[wNextLevel] = j - (gPageOrder[iMode] + 1);// 超出本頁的部分換算回原索引
					}
					wArrStraightCard[wNextLevel] = wTmpNum;

					if (wNextLevel == 4) {
						if (GameRule.gPlayType == 0) {
							// 首張點數為1則以首張計分，否則以末張計分
							wPickedTypeScore = (gPageNum[iMode][wArrStraightNum[0]] % 13 == 1) ? getCardTypeScore(iMode,
									wArrStraightNum[0], iPickType) : getCardTypeScore(iMode, wArrStraightNum[4],
									iPickType);
						} else {
							// 首張點數為0或1時另行計分
							if (gPageNum[iMode][wArrStraightNum[0]] % 13 == 0 || gPageNum[iMode][wArrStraightNum[0]] % 13 == 1) {
								// A run starting at rank 0 gets 9160 plus its clamped suit, so
								// card 13 (suit 1) scores 9161.
								wPickedTypeScore = gPageNum[iMode][wArrStraightNum[0]] % 13 == 1 ? getCardTypeScore(iMode,
										wArrStraightNum[0], iPickType) : (gPageNum[iMode][wArrStraightNum[0]] / 13 < 0 ? 0
										: (gPageNum[iMode][wArrStraightNum[0]] / 13 > 3 ? 3 : gPageNum[iMode][wArrStraightNum[0]] / 13))
										+ 9160;
							} else {
								// 其他情況以末張計分
								wPickedTypeScore = getCardTypeScore(iMode, wArrStraightNum[4], iPickType);
							}
						}
						if (wPickedTypeScore > gMaxPickTypeScore) {
							if (!gUserHaveFlower3
									|| (gUserHaveFlower3 && isFlower3Exists(0, wArrStraightNum[0], wArrStraightNum[1], wArrStraightNum[2],
											wArrStraightNum[3], wArrStraightNum[4]))) {
								wDoSucc = true;
								gPlayerPickTypeScore = wPickedTypeScore;
								// 更新起始點
								gPickStartIndex[0] = i;
								// 更新結束點
								gPickStartIndex[1] = j;
								break;
							}
						}
					} else
						wArrStraightLevel = wNextLevel;

				}

			}
			if (wDoSucc)
				break;
		}
		if (wDoSucc) {
			for (int i = 0; i < 5; i++)
				gPickCards.add(wArrStraightNum[i]);
			return wPickedTypeScore;
		} else if (!wDoSucc && gPickStartIndex[1] != -1) {
			// 繼續重頭再來
			gPickStartIndex[0] = 0;
			gPickStartIndex[1] = -1;
			return PickCardType(iMode, "StraightFlush", true);
		} else
			return -1;
	}

	/**
	 * The thousands digit of a score selects the type; for example, 5162 gives 5 and 9161 gives 9.
	 */
	private int getCardTypeNum(int iPickPropertyNum) {
		return iPickPropertyNum / 1000;
	}
}
