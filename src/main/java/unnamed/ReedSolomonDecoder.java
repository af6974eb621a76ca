/*
 * Corrects errors in a received codeword in place and returns how many it fixed. decode computes
 * syndromes, runEuclid turns them into an error locator and an error evaluator, findErrorLocations
 * finds the locator's roots, and errorMagnitudes applies Forney's formula to each root. A
 * ChecksumException thrown before the correction loop leaves received unchanged, while one thrown
 * inside it may leave earlier positions already changed.
 */
package unnamed;

import com.google.zxing.ChecksumException;

/**
 * <p>Implements Reed-Solomon decoding, as the name implies.</p>
 */
public final class ReedSolomonDecoder {

  public final GaloisField gf = GaloisField.DEFAULT;

  public int decode(int[] received,
                    int twoS,
                    int[] erasures) throws ChecksumException {
    GaloisPolynomial poly = new GaloisPolynomial(gf, received);

    int[] syndromeCoefficients = new int[twoS];
    boolean noError = true;
    // Syndrome i is the received polynomial evaluated at gf.exp(i); storing it at index twoS-i
    // puts the syndromes highest degree first, the same coefficient order used for received.
    for (int i = twoS; i > 0; i--) {
      int eval = poly.evaluateAt(gf.exp(i));
      syndromeCoefficients[twoS - i] = eval;
      if (eval != 0) {
        noError = false;
      }
    }
    // All-zero syndromes mean no detectable error, so received is left untouched.
    if (noError) {
      return 0;
    }
    GaloisPolynomial knownErrors = gf.getOne();
    if (erasures !=null) {
      for (int erasure : erasures) {
        int b = gf.exp(received.length - 1 - erasure);
        // Add (1 - bx) term:
        GaloisPolynomial term = new GaloisPolynomial(gf, new int[] {gf.subtract(0, b), 1});
        knownErrors = knownErrors.multiply(term);
      }
    }

    GaloisPolynomial syndrome = new GaloisPolynomial(gf, syndromeCoefficients);
    GaloisPolynomial[] sigmaOmega =
            runEuclid(gf.buildMonomial(twoS, 1), syndrome, twoS);
    GaloisPolynomial sigma = sigmaOmega[0];
    GaloisPolynomial omega = sigmaOmega[1];

    int[] errorLocations = findErrorLocations(sigma);
    int[] errorMagnitudes = errorMagnitudes(omega, sigma, errorLocations);
    for (int i = 0; i < errorLocations.length; i++) {
      // A location gf.exp(k) marks the coefficient of x^k, which sits k places from the end of
      // received; a k that is too large gives a negative index and throws.
      int position = received.length - 1 - gf.log(errorLocations[i]);
      if (position < 0) {
        throw ChecksumException.getChecksumInstance();
      }
      received[position] = gf.subtract(received[position], errorMagnitudes[i]);
    }
    return errorLocations.length;
  }

  /**
   * The locator's degree is the number of errors. Nonzero field elements are tried as roots in
   * turn, each root's inverse is an error location, and finding fewer roots than the degree
   * throws.
   */
  public final int[] findErrorLocations(GaloisPolynomial errorLocator) throws ChecksumException {
    // This is a direct application of Chien's search
    int numErrors = errorLocator.getDegree();
    int[] result = new int[numErrors];
    int e = 0;
    for (int i = 1; i < gf.getSize() && e < numErrors; i++) {
      if (errorLocator.evaluateAt(i) == 0) {
        result[e++] = gf.inverse(i);
      }
    }
    if (e != numErrors) {
      throw ChecksumException.getChecksumInstance();
    }
    return result;
  }

  /**
   * The formal derivative stores i times sigma_i as the x^(i-1) term, highest degree first, so for
   * degree 3 index 0 holds 3 times sigma_3. Each magnitude is minus omega over that derivative,
   * both evaluated at the location's inverse.
   */
  public final int[] errorMagnitudes(GaloisPolynomial errorEvaluator,
                                     GaloisPolynomial errorLocator,
                                     int[] errorLocations) {
    int errorLocatorDegree = errorLocator.getDegree();
    if (errorLocatorDegree < 1) {
      return new int[0];
    }
    int[] formalDerivativeCoefficients = new int[errorLocatorDegree];
    for (int i = 1; i <= errorLocatorDegree; i++) {
      formalDerivativeCoefficients[errorLocatorDegree - i] =
              gf.multiply(i, errorLocator.getCoefficient(i));
    }
    GaloisPolynomial formalDerivative = new GaloisPolynomial(gf, formalDerivativeCoefficients);
    // This is directly applying Forney's Formula
    int s = errorLocations.length;
    int[] result = new int[s];
    for (int i = 0; i < s; i++) {
      int xiInverse = gf.inverse(errorLocations[i]);
      int numerator = gf.subtract(0, errorEvaluator.evaluateAt(xiInverse));
      int denominator = gf.inverse(formalDerivative.evaluateAt(xiInverse));
      result[i] = gf.multiply(numerator, denominator);
    }
    return result;
  }

  /**
   * Extended Euclid that tracks only t, so that t times b equals r modulo a; it stops once r's
   * degree drops below R/2, for example below 2 when R is 4.
   */
  public final GaloisPolynomial[] runEuclid(GaloisPolynomial a, GaloisPolynomial b, int R) throws ChecksumException {
    // Assume a's degree is >= b's
    if (a.getDegree() < b.getDegree()) {
      GaloisPolynomial temp = a;
      a = b;
      b = temp;
    }

    GaloisPolynomial rLast = a;
    GaloisPolynomial r = b;
    GaloisPolynomial tLast = gf.getZero();
    GaloisPolynomial t = gf.getOne();

    // Run Euclidean algorithm until r's degree is less than R/2
    // 直到r的度数小于R/2，运行欧几里德除法
    while (r.getDegree() >= R / 2) {
      GaloisPolynomial rLastLast = rLast;
      GaloisPolynomial tLastLast = tLast;
      rLast = r;
      tLast = t;

      // Divide rLastLast by rLast, with quotient in q and remainder in r
      if (rLast.isZero()) {
        // Euclidean algorithm already terminated?
        throw ChecksumException.getChecksumInstance();
      }
      r = rLastLast;
      GaloisPolynomial q = gf.getZero();
      int denominatorLeadingTerm = rLast.getCoefficient(rLast.getDegree());
      int dltInverse = gf.inverse(denominatorLeadingTerm);
      // Each pass cancels r's leading term with a scaled shift of rLast and adds the same monomial
      // to q.
      while (r.getDegree() >= rLast.getDegree() && !r.isZero()) {
        int degreeDiff = r.getDegree() - rLast.getDegree();
        int scale = gf.multiply(r.getCoefficient(r.getDegree()), dltInverse);
        q = q.add(gf.buildMonomial(degreeDiff, scale));
        r = r.subtract(rLast.multiplyByMonomial(degreeDiff, scale));
      }

      t = q.multiply(tLast).subtract(tLastLast).negative();
    }

    // Dividing by t(0) makes sigma(0) equal 1; a zero constant term cannot be normalized, so it
    // throws.
    int sigmaTildeAtZero = t.getCoefficient(0);
    if (sigmaTildeAtZero == 0) {
      throw ChecksumException.getChecksumInstance();
    }

    int inverse = gf.inverse(sigmaTildeAtZero);
    GaloisPolynomial sigma = t.multiply(inverse);
    GaloisPolynomial omega = r.multiply(inverse);
    return new GaloisPolynomial[]{sigma, omega};
  }
}
